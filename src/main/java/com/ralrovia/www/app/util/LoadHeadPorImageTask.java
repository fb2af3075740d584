/*
 * Subclass of DefaultImageViewTask whose updateView only checks that the file at the inherited
 * localPath exists and logs an error when it is missing; it updates no view.
 */
package com.ralrovia.www.app.util;

import android.content.Context;
import android.util.Log;

import com.ralrovia.www.app.protocol.DefaultImageViewTask;

import java.io.File;

class LoadHeadPorImageTask extends DefaultImageViewTask {
	public LoadHeadPorImageTask(Context ctx,String uri,String localurl){
		super(ctx,uri,localurl);
	}
	
	@Override
	public void updateView() {
		try {
				File file = new File(localPath);
				if (!file.exists()) {
					Log.e("", "头像下载失败");
				}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
