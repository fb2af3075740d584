/*
 * Has no getters or setters, so callers assign the five public fields directly before the header
 * is written.
 */
package com.ralrovia.www.app.protocol.impl;

/**
 * Request header of the old exchanges; fastjson writes the public fields and leaves out the null
 * ones. transid is set by each P8xxxx, userid/token/cityid by the caller.
 */
public class Header {
	public String transid;
	public String userid;
	public String token;
	public String cityid;
	public String terminalid;
}
