/*
 * Enumerates cache-clearing kinds, each pairing a name, a URL path and an integer type. The
 * getters are package-private, so only code in this package, such as CacheManager, can read them.
 */
package com.ralrovia.www.app.protocol;

public enum CacheClearType {
	SMS_PROVIDER("SmsProvider", "/client/smsprovider", 1)
	;
	
	private final String clearApiName;
	private final String clearApiUrl;
	private final int clearApiType;
	
	private CacheClearType(String name, String url, int type) {
		clearApiName =name;
		clearApiUrl = url;
		clearApiType = type;
	}
	
	int getClearType() {
		return clearApiType;
	}
	
	String getClearName() {
		return clearApiName;
	}
	
	String getClearUrl() {
		return clearApiUrl;
	}
	
}
