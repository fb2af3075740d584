package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request the app hands to IWXAPI.sendReq.
 */
public abstract class BaseReq {
	public String transaction;
}
