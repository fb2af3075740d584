/*
 * Turns a Bitmap into PNG bytes held in memory, optionally recycling the bitmap once the bytes are
 * taken.
 */
package com.ralrovia.www.app.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for messages sent to WeChat.
 */
public class Util {

	/**
	 * The bitmap as PNG bytes (the thumbnail of a shared page); needRecycle frees the bitmap
	 * afterwards.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// The bytes are already in the stream, so the bitmap can be freed before they are
			// returned.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
