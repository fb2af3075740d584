/*
 * Shares one static Bitmap across the whole process; setBitmap replaces it and getBitmap returns
 * null until it is first set.
 */
package com.ralrovia.www.app.bean;

import android.graphics.Bitmap;

public class BitmapBean {

    private static Bitmap bitmap;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        BitmapBean.bitmap = bitmap;
    }
}
