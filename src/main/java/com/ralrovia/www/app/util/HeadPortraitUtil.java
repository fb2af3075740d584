/*
 * Starts a download from url into localurl through LoadHeadPorImageTask. It returns early on an
 * empty url and does nothing when Utils.isNetWorking reports false.
 */
package com.ralrovia.www.app.util;

import android.content.Context;
import android.util.Log;

public class HeadPortraitUtil {
	/**
	 * 调用头像下载需要的activity，头像下载路径，保存本地路径
	 * @param activity
	 * @param url
	 * @param localurl
	 */
	 public static void downloadImage(Context activity,
			String url, String localurl) {
		// 加载头像信息
		if(StringUtil.isEmpty(url)){
			return ;
		}
		Log.e("HeadPortraitUtil", "头像下载地址："+url);
		if(Utils.isNetWorking(activity)){
			new LoadHeadPorImageTask(activity, url, localurl).download();
		}
	}

}
