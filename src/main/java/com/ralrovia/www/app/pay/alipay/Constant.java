/*
 * Holds one HTTPS server URL constant for the alipay package.
 */
package com.ralrovia.www.app.pay.alipay;

public class Constant {
	public static final String server_url = "https://msp.alipay.com/x.htm";
	
}
