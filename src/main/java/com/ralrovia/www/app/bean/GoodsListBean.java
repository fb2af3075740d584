package com.ralrovia.www.app.bean;

/**
 * A goods list entry of the checkout goods info.
 */
public class GoodsListBean {
}
