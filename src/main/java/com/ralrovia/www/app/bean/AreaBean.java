package com.ralrovia.www.app.bean;

/**
 * Five private fields, declared with no accessors or constructor.
 */
public class AreaBean {
    private String id;
    private int city_id;
    private String name;
    private String add_time;
    private int status;
}
