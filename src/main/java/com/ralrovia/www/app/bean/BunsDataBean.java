package com.ralrovia.www.app.bean;

/**
 * The bonus data of the paid-order answer (80704 bonus_data).
 */
public class BunsDataBean {
}
