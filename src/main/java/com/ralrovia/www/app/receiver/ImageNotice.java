/*
 * One-method callback that hands a Bitmap to its implementer.
 */
package com.ralrovia.www.app.receiver;

import android.graphics.Bitmap;

public interface ImageNotice {
    void noticeImageView(Bitmap bitmap);
}
