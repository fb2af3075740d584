/*
 * A full-screen popup that lets the user share a web page to WeChat chat, WeChat Moments or QQ.
 * The constructor settles the page url, icon url, title and summary, keeping built-in defaults for
 * any argument that is null or empty. showShareWindow then inflates the panel and wires its
 * buttons to onClick. The WeChat paths download the icon on a background thread, scale it into a
 * thumbnail and send the request through Palmapplication.api. When WeChat is not installed they
 * show a toast on the UI thread instead. The QQ path hands the icon url straight to the Tencent
 * SDK.
 */
package com.ralrovia.www.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.Palmapplication;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.wxapi.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LinearLayout containView;
    private View view;
    private PopupWindow popWindow;
    public Activity mActivity;

    /**
     * Default title, replaced in the constructor by any non-empty shareTitle argument.
     */
    private String shareTitle = "绿洲优选";


    private Tencent mTencent;
    private String shareContent;
    private WXMediaMessage msg;
    private Bitmap bitmap;
    private String webUrl;

    private String iconUrl;


    /**
     * The context must be an Activity, since it is cast for mActivity, which the QQ call and the
     * UI-thread toasts need. url and shareBitmaps replace the default page and icon, built with
     * AganConfig.host, only when non-null and non-empty.
     */
    public SharePopupWindow(Context cx, String url, String shareTitle, String mshareContent,
                            String shareBitmaps) {
        context = cx;
        mActivity = (Activity) cx;
        shareContent = "绿洲优选提供新鲜健康的蔬菜，进口海鲜，北京上海自建物流，不出门就能轻松享受我们的贴心服务";
        iconUrl = AganConfig.host("http://freshshop.example/src/img/card_new.jpg");
        webUrl = AganConfig.host("http://freshshop.example");

        if (shareBitmaps != null && !shareBitmaps.equals("")) {
            iconUrl = shareBitmaps;
        }
        if (url != null && !url.equals("")) {
            webUrl = url;
        }

        if (mshareContent != null && !mshareContent.equals("")) {
            shareContent = mshareContent;
        }
        if (shareTitle != null && !shareTitle.equals("")) {
            this.shareTitle = shareTitle;
        }
        // popWindow refers to this same window so the anonymous back-key listener below can
        // dismiss it.
        popWindow = this;
    }

    public void showShareWindow() {

        // Inflates a fresh panel on each call. MATCH_PARENT for width and height makes the window
        // cover the screen, so taps outside the panel still reach the touch listener below.
        view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        view.findViewById(R.id.share_wechart).setOnClickListener(this);
        view.findViewById(R.id.share_wechart_circle).setOnClickListener(this);
        view.findViewById(R.id.share_QQ).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        containView = (LinearLayout) view.findViewById(R.id.share_pop_layout);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        Animation in_anim = AnimationUtils.loadAnimation(context, R.anim.umeng_socialize_shareboard_animation_in);
        containView.setAnimation(in_anim);
        // ColorDrawable takes ARGB, so the alpha byte 0x33 makes the backdrop about 20% opaque.
        ColorDrawable dw = new ColorDrawable(0x33445533);
        setBackgroundDrawable(dw);
        // The root layout is made focusable in touch mode so it can receive the back key; the
        // listener dismisses on key down and returns false, so the event is not consumed.
        view.findViewById(R.id.pop_layout).setFocusableInTouchMode(true);
        view.findViewById(R.id.pop_layout).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    popWindow.dismiss();
                }
                return false;
            }
        });
        // Every touch is consumed. On release, the window closes when y lies above the top of
        // share_pop_layout, e.g. a tap at y 300 with the panel top at 800 closes it, while a tap
        // at 900 does not.
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int top = view.findViewById(R.id.share_pop_layout).getTop();
                int y = (int) motionEvent.getY();
                // A tap above the share panel closes the window
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each handled button starts its share and then closes the popup at once; the WeChat
        // shares keep running on their own threads after dismiss.
        switch (view.getId()) {
            case R.id.share_wechart:
                shareToWeixin();
                dismiss();
                break;
            case R.id.share_wechart_circle:
                shareToWeixinZone();
                dismiss();
                break;
            case R.id.share_QQ:
                shareToQQ();
                dismiss();
                break;
            case R.id.share_sina:
                break;
        }
    }
    private final String TENCENT_ID="YOUR_QQ_APP_ID";
    private final int THUMB_SIZE = 150;

    /**
     * QQ receives the icon as a url in the bundle, so nothing is downloaded here; a Tencent
     * instance is created on each share, and results go to BaseUiListener.
     */
    public void shareToQQ() {
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", webUrl);
        bundle.putString("title", shareTitle);
        bundle.putString("imageUrl", iconUrl);
        bundle.putString("summary", shareContent);
        mTencent = Tencent.createInstance(TENCENT_ID, mActivity);
        mTencent.shareToQQ(mActivity, bundle, new BaseUiListener());
    }

    /**
     * Title and description are set on the calling thread, and the thread below adds the thumbnail
     * and sends. The message goes out only if the icon decodes to a bitmap; a failed download or
     * decode sends nothing and shows no toast.
     */
    public void shareToWeixin() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        new Thread(new Runnable() {
            public void run() {
                try {
                    AganConfig.logError("iconUrl", iconUrl);
                    URL iconURL = new URL(iconUrl);
                    InputStream is = iconURL.openStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        AganConfig.logDebug("bitmap", "hear my mind");
                        // The first thumbnail is 150 by 150. If its bytes exceed 32000, it is
                        // rebuilt at 150*2/3 = 100 pixels a side from the original, which is
                        // therefore recycled only after that second scale.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                        // The toast below is posted to the main thread, which already has a
                        // Looper.

                        Log.d("thumb", "" + msg.thumbData.length);
                        // Shrink the thumbnail when its data is too large
                        if (msg.thumbData.length > 32000) {
                            thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE * 2 / 3, THUMB_SIZE * 2 / 3, true);
                            bitmap.recycle();
                            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                        } else {
                            bitmap.recycle();
                        }
                        Log.d("thumb", "" + msg.thumbData.length);
                        // WXSceneSession sends the page to a chat, with a transaction id built
                        // from "webpage" and the current time.
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        is.close();
                        if (Palmapplication.api.isWXAppInstalled()) {
                            Palmapplication.api.sendReq(req);
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    PromptUtil.showLongToast(mActivity, R.string.wxin_anzhaung);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Same flow for WeChat Moments, except that the summary serves as both title and description
     * and the thumbnail is always 150 by 150. If the icon fails to decode, the request is still
     * sent, without thumbData.
     */
    public void shareToWeixinZone() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        msg = new WXMediaMessage(webpage);
        msg.title = shareContent;
        msg.description = shareContent;
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL iconURL = new URL(iconUrl);
                    InputStream is = iconURL.openStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        // The original is recycled right after scaling, since only thumbBmp is
                        // used from here on.
                        bitmap.recycle();
                        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneTimeline posts to Moments rather than to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    if (Palmapplication.api.isWXAppInstalled()) {
                        Palmapplication.api.sendReq(req);
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                PromptUtil.showLongToast(mActivity, R.string.wxin_anzhaung);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The id is the type followed by the digits of System.currentTimeMillis, so two shares in the
     * same millisecond get the same id; a null type yields only the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
