package com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request;

/**
 * Request carrying one public string, cart_uuid, null until assigned.
 */
public class A80901 {
	public String cart_uuid;
}
