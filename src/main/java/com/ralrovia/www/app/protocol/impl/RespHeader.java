/*
 * Public fields only, no methods; status is text, so success is tested with
 * "10000".equals(status).
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * Response header of the old exchanges: status ("10000" is success), msg for the user, and the
 * userid/token that login and register answers carry.
 */
public class RespHeader {
	public String transid;
	public String status;
	public String msg;
	public String userid;
	public String token;
}
