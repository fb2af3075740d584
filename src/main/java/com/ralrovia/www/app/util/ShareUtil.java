/*
 * Opens the share popup in one call by building a SharePopupWindow from the given page, title,
 * summary and icon and showing it at once.
 */
package com.ralrovia.www.app.util;

import android.app.Activity;
import android.view.View;

/**
 * 分享
 */
public class ShareUtil {

    //分享操作
    public static void share(View view, Activity activity, String url, String shareTitle, String shareContent,
                             String shareBitmaps) {
        SharePopupWindow share = new SharePopupWindow(activity, url, shareTitle, shareContent, shareBitmaps);
        share.showShareWindow();
    }


}
