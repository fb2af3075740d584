/*
 * Shows a bottom menu for getting one picture: pick from the gallery, take a photo, or cancel. The
 * gallery pick and the camera capture both return through onActivityResult, which passes the image
 * Uri to CameraSelect under "uri" and closes this screen. A touch that reaches the activity itself
 * also closes it.
 */
package com.ralrovia.www.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.util.FileUtil;

import java.io.File;

public class PopWindowActivity extends Activity {
	private View selectlayout,photo,cancle,relat;
	/**
	 * Request code for the gallery pick; it differs from CAMERA_REQUEST_CODE (2), and
	 * onActivityResult tells the two apart by it.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private final String IMAGE_CAPTURE_NAME = "temp.jpg";
	private final String IMAGE_CAPTURE_NAME2 = "temp2.jpg";
	private final int CAMERA_REQUEST_CODE = 2;
	private final static int CAMERA_WITH_DATA = 3023;
	private static Bitmap biamp;
	private Intent intents;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottom_window);
		selectlayout = findViewById(R.id.selctlayout);
		selectlayout.setOnClickListener(new Listener());
		photo = findViewById(R.id.paizhaolayout);
		photo.setOnClickListener(new Listener());
		cancle = findViewById(R.id.quxiaolayout);
		cancle.setOnClickListener(new Listener());
		relat = findViewById(R.id.bg_layout);
		relat.setOnClickListener(new Listener());
		intents = getIntent();
	}
	/**
	 * Touches that no child view consumes close the menu.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			System.out.println("requestCode" + requestCode);
			if (requestCode == CAMERA_REQUEST_CODE) {
				// The Uri is rebuilt from the same cache file named in the capture intent rather
				// than read from data.
				Uri uri = Uri.fromFile(new File
						(FileUtil.getHeaderCacheDir(this), IMAGE_CAPTURE_NAME));
				Intent intent = new Intent(this, CameraSelect.class);
				intent.putExtra("uri",uri);
				startActivity(intent);
				finish();
			}else if (requestCode == RESULT_LOAD_IMAGE){
				// A gallery pick returns the chosen content Uri in data, which is passed on
				// unchanged.
				Uri selectedImage = data.getData();
				Intent intent = new Intent(this, CameraSelect.class);
				intent.putExtra("uri",selectedImage);
				startActivity(intent);
				finish();
			}
		}
	}
	protected void doCropPhoto(Bitmap data) {
		Intent intent = getCropImageIntent(data);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}
	/**
	 * Builds an intent for the system crop action that asks for a square 1:1 crop scaled to 128 by
	 * 128 pixels, with the result returned inline because return-data is true.
	 */
	public static Intent getCropImageIntent(Bitmap data) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("data", data);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);
		return intent;
	}
	/**
	 * Matches the clicked view's id against the three option views; a click on any other view,
	 * such as the background, takes no action.
	 */
	private class Listener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			if (view.getId() == selectlayout.getId())
			{
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			} else if(view.getId() == photo.getId()){
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File
                        (FileUtil.getHeaderCacheDir(PopWindowActivity.this), IMAGE_CAPTURE_NAME)));
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }else if(view.getId() == cancle.getId()){
					finish();
			}
		}
	}
}
