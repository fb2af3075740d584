package com.ralrovia.www.app.bean;

/**
 * The share data of a package product.
 */
public class ShareBean {
}
