/*
 * Builds a 300×300 avatar and uploads it. initView gets the source picture in one of two ways: it
 * decodes the "uri" extra with down-sampling, or it takes CameraActivity.getBitmap(). It then
 * crops the centred square, scales it and shows it; if there is no picture, the screen closes.
 * Pressing sure writes the avatar as a JPEG into the cache directory, turns the file into a string
 * with BitmapImageHelper and sends A80330. On status 10000 the returned thumbnail is stored
 * through LoginUtil and RESULT_OK goes back to the caller.
 */
package com.ralrovia.www.app.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovia.www.app.AganRequest.AganRequest;
import com.ralrovia.www.app.AganRequest.BaseRequestImpl;
import com.ralrovia.www.app.AganRequest.Bean.NetworkBean.request.A80330;
import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.impl.P80330;
import com.ralrovia.www.app.util.BitmapImageHelper;
import com.ralrovia.www.app.util.LoginUtil;
import com.ralrovia.www.app.util.PromptUtil;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 头像裁剪: the picture of the "uri" extra (gallery or capture file), or the one CameraActivity
 * took, cut to its middle square; "sure" uploads it as the new avatar (80330) and keeps the
 * answer's picture link in the session.
 */
public class CameraSelect extends BaseActivity {

	/**
	 * Edge length in pixels of the final avatar; decode also uses it to choose the sample size.
	 */
	private static final int HEAD_SIZE = 300;
	/**
	 * Fixed name inside getCacheDir(), so each upload overwrites the file left by the previous
	 * one.
	 */
	private static final String HEAD_NAME = "head_upload.jpg";

	/**
	 * Set in initView from crop and read by upload when sure is pressed.
	 */
	private Bitmap head;
	/**
	 * Created in HeadImageRequest.onRequest and dismissed in onRequestOver or onRequestError.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crmaselect);
		initView(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		((TextView) findViewById(R.id.title_tv_new)).setText("选取头像");
		TextView back = (TextView) findViewById(R.id.back_iv_new);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.crma_sure).setOnClickListener(this);
		findViewById(R.id.crma_cancel).setOnClickListener(this);

		Bitmap source = null;
		Uri uri = getIntent().getParcelableExtra("uri");
		if (uri != null) {
			source = decode(uri);
		} else {
			source = CameraActivity.getBitmap();
		}
		// decode returns null on any exception, and getBitmap may also yield null. finish plus
		// return keeps crop from being called with null.
		if (source == null) {
			PromptUtil.showToast(mActivity, "图片读取失败");
			finish();
			return;
		}
		head = crop(source);
		((ImageView) findViewById(R.id.crma_img)).setImageBitmap(head);
	}

	/**
	 * Reads the picture at about twice the avatar size, so a camera picture does not fill the
	 * memory.
	 */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only options.outWidth and outHeight and allocates no pixels. It
			// uses up the stream, which is why the stream is opened a second time below.
			options.inJustDecodeBounds = true;
			InputStream input = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(input, null, options);
			input.close();
			int sample = 1;
			// The sample doubles while the shorter side divided by twice the current sample still
			// reaches 600, which is twice HEAD_SIZE. Example with a 3000×4000 photo: 3000/2=1500
			// ≥600 gives sample 2, and 3000/4=750 ≥600 gives sample 4. Then 3000/8=375 stops the
			// loop, so the picture decodes at 750×1000.
			while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= HEAD_SIZE * 2) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			input = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap crop(Bitmap source) {
		int side = Math.min(source.getWidth(), source.getHeight());
		// The offsets centre the square. For 750×1000 the side is 750, the x offset is 0 and the y
		// offset is (1000-750)/2=125. The square is then scaled with filtering to 300×300.
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, HEAD_SIZE, HEAD_SIZE, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crma_sure) {
			upload();
		} else if (v.getId() == R.id.crma_cancel || v.getId() == R.id.back_iv_new) {
			finish();
		} else {
			super.onClick(v);
		}
	}

	private void upload() {
		File file = new File(getCacheDir(), HEAD_NAME);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality 90 of 100. If writing fails, a toast shows and no request is sent.
			head.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			PromptUtil.showToast(mActivity, "图片保存失败");
			return;
		}
		A80330 request = new A80330();
		// The request carries the picture as a string built from the saved file's path, not the
		// bitmap object.
		request.fileSrc = BitmapImageHelper.bitmapToString(file.getAbsolutePath());
		BaseRequestImpl<A80330> reqData = new BaseRequestImpl<A80330>(request, mActivity);
		new HeadImageRequest().httpRequest(mActivity, reqData);
	}

	/**
	 * 上传头像 (80330): the answer's thumbnail is the new avatar link.
	 */
	class HeadImageRequest extends AganRequest {
		@Override
		public void onRequest() {
			super.onRequest();
			dialog = PromptUtil.getProgressDialog(mActivity, R.string.loading);
			dialog.show();
		}

		@Override
		public void onRequestOver() {
			super.onRequestOver();
			dialog.dismiss();
		}

		@Override
		public void onRequestError(VolleyError error) {
			super.onRequestError(error);
			dialog.dismiss();
		}

		@Override
		public void onRequestSuccess(String responseStr) {
			// Any status other than 10000 leaves the screen open with no message here. The
			// thumbnail is saved only when present, but the toast, RESULT_OK and finish follow
			// either way.
			if (checkStatus("10000")) {
				P80330.RespData data = JSON.parseObject(getDataJson(), P80330.RespData.class);
				if (data != null && data.thumbnail != null) {
					LoginUtil.saveHeadimgUrlCache(mActivity, data.thumbnail);
				}
				PromptUtil.showToast(mActivity, "头像已更新");
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
