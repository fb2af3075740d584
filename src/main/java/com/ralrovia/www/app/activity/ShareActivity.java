/*
 * Composes a post from text plus images chosen on other screens, uploads each image, then
 * publishes the post. The grid shows the chosen images followed by the placeholder bean as its
 * last item; tapping that item opens the picker, while tapping any other item opens the preview,
 * and either result replaces the list. Share checks for text and at least one image, then
 * UploadThread uploads the images one by one. Each upload response adds a picture id to thubList,
 * and once the count equals the number of images, publishComment joins the ids and sends them with
 * the text and city id. On success the server's data is returned to the caller with RESULT_OK.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrovia.www.app.AganConfig;
import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81101;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A81102;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.response.C80910;
import com.ralrovia.www.app.AganRequest.ImageUpload;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.adapter.GridAdapter;
import com.ralrovia.www.app.bean.ImageBean;
import com.ralrovia.www.app.storage.impl.CityCache;
import com.ralrovia.www.app.util.BitmapImageHelper;
import com.ralrovia.www.app.util.PromptUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView gridView;
    private GridAdapter adapter;
    private EditText editText;
    private ShareActivity mActivity;
    /**
     * Backs the grid adapter; while shown it ends with the placeholder bean, so the real image
     * count is size() - 1.
     */
    public List<ImageBean> mSelectedImage = new ArrayList<>();
    /**
     * The placeholder item, re-added as the same instance each time the list is rebuilt.
     */
    private ImageBean bean;
    /**
     * Picture ids from upload responses, kept in the order the responses arrive.
     */
    private List<String> thubList = new ArrayList<>();
    private Dialog progressDialog;
    private TextView release_share;
    /**
     * Overwritten by the upload thread for each image it sends.
     */
    private ImageBean uploadImageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
    }

    public void initView() {
        mActivity = this;
        progressDialog = PromptUtil.getProgressDialog(mActivity, R.string.uploading);
        gridView = (GridView) findViewById(R.id.gridView);
        // A transparent selector (color 0) removes the default press highlight on grid items.
        gridView.setSelector(new ColorDrawable(0));
        editText = (EditText) findViewById(R.id.Edt);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(mActivity.INPUT_METHOD_SERVICE);
                    //得到InputMethodManager的实例
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(mActivity.INPUT_METHOD_SERVICE);
                    //得到InputMethodManager的实例
                    imm.hideSoftInputFromWindow(
                            editText.getWindowToken(), 0);
                }
            }
        });
        findViewById(R.id.release_cancle).setOnClickListener(this);
        release_share = (TextView) findViewById(R.id.release_share);
        release_share.setOnClickListener(this);

        // Seeding the list with the placeholder gives the grid its add tile even before any image
        // is chosen.
        bean = new ImageBean();
        mSelectedImage.add(bean);
        adapter = new GridAdapter(this, mSelectedImage, true, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is the placeholder; with two images the size is 3, so position 2 opens
        // the picker.
        if (position == mSelectedImage.size() - 1) {
            mSelectedImage.remove(mSelectedImage.size() - 1);
            Intent intent = new Intent(this, PhotoSelectActivity.class);
            intent.putExtra("list", JSON.toJSONString(mSelectedImage));
            // onActivityResult does not check request codes, so picker and preview results are
            // handled the same way.
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(this, PreViewActivity.class);
            // Both branches strip the placeholder before handing the list on. If no result data
            // comes back, onActivityResult re-adds it.
            mSelectedImage.remove(mSelectedImage.size() - 1);
            intent.putExtra("list", JSON.toJSONString(mSelectedImage));
            intent.putExtra("position", position);
            intent.putExtra("isFromSD", true);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or with no "list" extra, the removed placeholder is put back and the adapter
        // rebuilt, so the grid matches the list again.
        if (data == null || data.getExtras() == null || data.getExtras().get("list") == null) {
            mSelectedImage.add(bean);
            adapter = new GridAdapter(this, mSelectedImage, true, null);
            gridView.setAdapter(adapter);
            return;
        }
        if (data != null) {
            String jsonString = (String) (data.getExtras().get("list"));
            VolleyLog.e(jsonString);

            if (jsonString != null) {
                // Replaces the list with a new one parsed from the result; entries not marked
                // selected are dropped, leaving only chosen images.
                mSelectedImage = JSON.parseArray(jsonString, ImageBean.class);
                Iterator<ImageBean> iterator = mSelectedImage.iterator();
                while (iterator.hasNext()) {
                    ImageBean imageBean = iterator.next();
                    if (!imageBean.getIsSelected()) {
                        iterator.remove();
                    }
                }
                // Appending the placeholder at the end restores the list's last-item rule.
                mSelectedImage.add(mSelectedImage.size(), bean);
                // A new adapter is needed because mSelectedImage now refers to a different list
                // object.
                adapter = new GridAdapter(this, mSelectedImage, true, null);
                gridView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.release_cancle:
                InputMethodManager imm = (InputMethodManager) mActivity
                        .getSystemService(mActivity.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm.hideSoftInputFromWindow(
                        editText.getWindowToken(), 0);
                finish();
                break;
            case R.id.release_share:
                // Disabled to block a second submit; share's validation returns, the upload parse
                // failure and SendTask.onRequestOver turn it back on.
                release_share.setClickable(false);
                InputMethodManager imm1 = (InputMethodManager) mActivity
                        .getSystemService(mActivity.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                imm1.hideSoftInputFromWindow(
                        editText.getWindowToken(), 0);
                share();
                break;
        }
    }

    public void share() {
        progressDialog.show();
        if (editText.getText().length() <= 0) {
            progressDialog.dismiss();
            Toast.makeText(this, "评论不能为空...", Toast.LENGTH_SHORT).show();
            release_share.setClickable(true);
            return;
        }

        // A size of 1 means only the placeholder is present, so no image has been chosen.
        if (mSelectedImage.size() <= 1) {
            progressDialog.dismiss();
            Toast.makeText(this, "还未选择任何图片...", Toast.LENGTH_SHORT).show();
            release_share.setClickable(true);
            return;
        }
        Toast.makeText(this, "正在上传图片...", Toast.LENGTH_SHORT).show();
        // Cleared so ids from an earlier attempt do not count toward this one's completion.
        thubList.clear();
        imageCount = mSelectedImage.size();
        // Uploads run on a separate thread; their responses arrive through ImageUploadRequest.
        Thread upload_image_thread = new UploadThread();
        upload_image_thread.start();
    }

    public class UploadThread extends Thread {

        @Override
        public void run() {
            // Stops one short of the end to skip the placeholder; with three images the size is 4
            // and i runs from 0 to 2.
            for (int i = 0; i < mSelectedImage.size() - 1; i++) {
                uploadImageBean = mSelectedImage.get(i);
                if (uploadImageBean.getIsSelected()) {
                    String path = uploadImageBean.getAbsPath();
                    A81102 a81102 = new A81102();
                    // The image at the given path is encoded to a string by BitmapImageHelper and
                    // sent as the pic field.
                    a81102.pic = BitmapImageHelper.bitmapToString(path);
                    BaseRequestImpl<A81102> reqData = new BaseRequestImpl<>(a81102, mActivity);
                    HashMap<String, String> param = reqData.getReqInfo();
                    String s = param.get("url");
                    // The url entry is removed from param, which is then passed as the request's
                    // field map.
                    param.remove("url");
                    File file = null;
                    new ImageUploadRequest(mActivity).request(reqData.getReqInfo().get("url"), "pic", file, param);
                }
            }
        }
    }


    /**
     * Handles one upload response per image sent by UploadThread.
     */
    class ImageUploadRequest extends ImageUpload {
        public ImageUploadRequest(Context mActivity) {
            super(mActivity);
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onRequestOver() {
        }

        /**
         * Each response adds one id, with an empty string when the server gives none, so a missing
         * id still counts toward completion. Parse failures add nothing and end the attempt, so
         * publishing then never happens.
         */
        @Override
        public void onRequestSuccess(String responseStr) {
            AganConfig.logDebug("SHare", responseStr);
            try {
                C80910 picThumbnail = JSON.parseObject(JSONObject.parseObject(responseStr).getString("data"),
                        C80910.class);
                if (picThumbnail.getPicid() == null)
                    thubList.add("");
                else
                    thubList.add(picThumbnail.getPicid());
                VolleyLog.e(picThumbnail.getPicid());
                // With three images the list size is 4, so publishing starts when the third id
                // arrives.
                if (thubList.size() == mSelectedImage.size() - 1)
                    publishComment();
            } catch (Exception e) {
                progressDialog.dismiss();
                release_share.setClickable(true);
            }
        }
    }

    /**
     * Alternative response handler: adds an id only when the status is "10000", publishes once the
     * same count is reached, and dismisses the dialog when the request ends.
     */
    class PostTask extends AganRequest {
        @Override
        public void onRequestSuccess(String responseStr) {
            if (checkStatus("10000")) {
                try {
                    C80910 picThumbnail = JSON.parseObject(JSONObject.parseObject(responseStr).getString("data"),
                            C80910.class);
                    thubList.add(picThumbnail.getPicid());

                    if (thubList.size() == mSelectedImage.size() - 1)
                        publishComment();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onRequestOver() {
            super.onRequestOver();
            progressDialog.dismiss();
        }
    }

    /**
     * Joins the collected ids with commas and sends them along with the text and the cached city
     * id.
     */
    public void publishComment() {
        String picids = "";
        String content = String.valueOf(editText.getText());
        // The comma is skipped after the last id, so ["x","y","z"] becomes "x,y,z" and an empty id
        // leaves an empty slot, as in "x,,z".
        for (int i = 0; i < thubList.size(); i++) {
            if (i != thubList.size() - 1) {
                picids = picids + thubList.get(i) + ",";
            } else {
                picids = picids + thubList.get(i);
            }
        }
        CityCache cityCache = CityCache.getInstance(mActivity);
        A81101 a81101 = new A81101();
        a81101.city_id = cityCache.cityId;
        a81101.pics = picids;
        a81101.content = content;
        BaseRequestImpl<A81101> reqData = new BaseRequestImpl<>(a81101, mActivity);
        new SendTask().httpRequest(mActivity, reqData);
    }


    private int imageCount;

    class SendTask extends AganRequest {
        @Override
        public void onRequestSuccess(String responseStr) {
            // On success the response's data field is handed back to the caller as "shareData",
            // and the activity finishes.
            if (checkStatus("10000")) {
                progressDialog.dismiss();
                JSONObject respoonseJson = JSONObject.parseObject(responseStr);
                Intent dataIntent = new Intent();
                dataIntent.putExtra("shareData", respoonseJson.getString("data"));
                mActivity.setResult(Activity.RESULT_OK, dataIntent);
                mActivity.finish();
            }
        }

        /**
         * The dialog is dismissed whatever the outcome. release_share is re-enabled as well.
         */
        @Override
        public void onRequestOver() {
            super.onRequestOver();
            progressDialog.dismiss();
            release_share.setClickable(true);
        }
    }
}
