package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): the web page a share message points to.
 */
public class WXWebpageObject {
	public String webpageUrl;
}
