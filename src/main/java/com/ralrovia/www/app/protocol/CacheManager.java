/*
 * Singleton that decides whether a request URL should trigger cache clearing. shouldCacheClear
 * maps the URL to a CacheClearType and asks whether that type clears the cache. With matchPattern
 * and matchNotificationClearCache as shown, it returns false for every URL, and enableCache always
 * returns true.
 */
package com.ralrovia.www.app.protocol;

/**
 * CacheManager : 缓存清理管理
 * 
 */
public class CacheManager {

	public static final CacheManager sInstance = new CacheManager();
	
	private CacheManager() {
		
	}

	/**
	 * Returns the first type whose URL matches, or SMS_PROVIDER when none does.
	 */
	private CacheClearType getCacheType(String url) {
		CacheClearType[] call = CacheClearType.values();
		CacheClearType t = CacheClearType.SMS_PROVIDER;
		for (CacheClearType type : call) {
			if (matchPattern(url, type.getClearUrl())) {
				t = type;
				break;
			}
		}
		
		return t;
	}

	private boolean matchPattern(String url, String clearApiUrl) {
		return false;
	}
	
	private boolean matchNotificationClearCache(CacheClearType t) {
		return false;
	}

	public boolean shouldCacheClear(String url) {
		CacheClearType type = getCacheType(url);
		return matchNotificationClearCache(type);
	}
	
	public boolean enableCache() {
		return true;
	}
}
