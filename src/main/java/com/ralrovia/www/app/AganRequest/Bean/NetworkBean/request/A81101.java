/*
 * Publish body: city id as a number, the uploaded picture ids joined by commas, and the post text.
 */
package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request of 81101: publish a share post with the uploaded pictures ("id1,id2").
 */
public class A81101 {

    public int city_id;
    public String pics;
    public String content;
}
