/*
 * Loads several URIs at once. Each URI gets an anonymous DefaultImageViewTask whose updateView
 * decodes the local file and stores the Bitmap in images, keyed by MD5. update is then called as a
 * hook after each image. updateBitmap later copies a stored Bitmap into any ImageView.
 */
package com.ralrovia.www.app.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralrovia.www.app.util.ImageUtil;
import com.ralrovia.www.app.util.Tools;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultImagesTask {
	
	Context mCtx;
	List<String> uris;
	ConcurrentHashMap<String, Bitmap> images;
	public DefaultImagesTask(Context ctx, List<String> list) {
		mCtx = ctx;
		uris = list;
		images = new ConcurrentHashMap<String, Bitmap>();
	}
	
	public void update() {
		
	}
	
	public void execute() {
		for (int i = 0; i < uris.size(); i++) {
			String uri = uris.get(i);
			// URIs whose Bitmap is already stored are skipped, so calling execute again only
			// fetches the missing ones.
			if (! images.containsKey(Tools.genMd5(uri))) {
				new DefaultImageViewTask(mCtx, uri) {
					@Override
					public void updateView() {
						super.updateView();
						// The file is decoded again here, independently of the Bitmap the
						// superclass may have shown.
						Bitmap bm = ImageUtil.getInstance().createSafeImage(localPath);
						images.put(Tools.genMd5(uri), bm);
						update();
					}
				}.execute();
			}
		}
	}
	
	/**
	 * Does nothing when the URI's image has not been loaded yet.
	 */
	public synchronized void updateBitmap(String uri, ImageView imageview) {
		String key = Tools.genMd5(uri);
		if (images.containsKey(key)) {
			Bitmap bitmap = images.get(key);
			imageview.setImageBitmap(bitmap);
		}
	}
	
}
