/*
 * Decodes the whole file into memory, re-encodes it as JPEG at quality 80 and Base64-encodes those
 * bytes into one line; a PNG loses any transparency on the way.
 */
package com.ralrovia.www.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture file into text for an upload.
 */
public class BitmapImageHelper {

    /**
     * Base64 (no line breaks) of the picture at filePath compressed as JPEG; null when the file
     * does not decode.
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
