/*
 * Shows a full-screen camera preview with shade bars above and below, leaving a screen-wide square
 * in the middle. The shoot button, or the camera key after autofocus, captures a JPEG. The picture
 * is decoded into a static bitmap and CameraSelect is opened, where getBitmap hands the bitmap
 * over. The camera follows the surface: it is opened in surfaceCreated, configured in
 * surfaceChanged and released in surfaceDestroyed, and every use checks mycamera for null. IS_TOOK
 * marks that a shot has been taken, so Back returns to the preview instead of leaving.
 */
package com.ralrovia.www.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovia.www.app.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements OnClickListener {
	/** 指定拍摄的照片保存地址 */
	private String savePath = "/finger/";
	/*存放数据*/
	private Bundle bundle =null;
	/*判断是否拍过*/
	private int IS_TOOK = 0;
	/** 相机对象 */
	private Camera mycamera;
	/***surace对象*/
	private SurfaceView mysurf = null;
	private Button pai,config,cancle;
	/**
	 * Static, so the captured bitmap outlives this activity and getBitmap can return it to the
	 * next screen.
	 */
	private static Bitmap bmm;
	private byte [] bytte;
	private Bitmap btmp;
	private Drawable drawable;
	private ImageView imgview;
	
	private WindowManager mWindowManager;
	
	private int windowWidth;
	private int windowHight;
	
	private FrameLayout shtop;
	
	private FrameLayout shbottom;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		
		this.init();
	}
	
	private void init() {
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		windowWidth = mWindowManager.getDefaultDisplay().getWidth();
		windowHight = mWindowManager.getDefaultDisplay().getHeight();
		
		shtop = (FrameLayout) findViewById(R.id.fra_shade_top);
		shbottom = (FrameLayout) findViewById(R.id.fra_shade_bottom);
		
		RelativeLayout.LayoutParams shtopParams = (RelativeLayout.LayoutParams) shtop.getLayoutParams();
		shtopParams.width = windowWidth;
		// Each shade is half of height minus width, so the gap between them is a width-by-width
		// square. For example, a 1080x1920 screen gives two shades 420 px tall.
		shtopParams.height = (windowHight -windowWidth)/2;
		shtop.setLayoutParams(shtopParams);
		// The alpha is on a 0–255 scale, so 200 leaves the shade partly see-through.
		shbottom.getBackground().setAlpha(200);
		
		RelativeLayout.LayoutParams shbottomParams = (RelativeLayout.LayoutParams) shbottom.getLayoutParams();
		shbottomParams.width = windowWidth;
		shbottomParams.height = (windowHight -windowWidth)/2;
		
		shbottom.getBackground().setAlpha(200);
		
		pai = (Button)findViewById(R.id.bnt_takepicture);
		config = (Button)findViewById(R.id.bnt_enter);
		cancle = (Button)findViewById(R.id.bnt_cancel);
		pai.setVisibility(View.VISIBLE);
		config.setVisibility(View.INVISIBLE);	
		cancle.setVisibility(View.INVISIBLE);
		/*添加监听器*/
		pai.setOnClickListener((OnClickListener) this);
		config.setOnClickListener((OnClickListener) this);
		cancle.setOnClickListener((OnClickListener) this);
		mysurf = (SurfaceView) findViewById(R.id.mysuface);
		mysurf.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		//预览分辨率
		mysurf.getHolder().setFixedSize(720, 1280); 
		//预览屏幕常亮
		mysurf.getHolder().setKeepScreenOn(true); 
		mysurf.getHolder().addCallback(new SurfaceCallback());
		
		
	}

	@Override
	public void onClick(View v) {
		// Only the JPEG callback is passed. After a capture the preview stops until cancel
		// restarts it.
		if(v.getId()==pai.getId()){
			if (mycamera != null) {
				mycamera.takePicture(null, null, new MyPictureCallback());
			}
		}else if(v.getId()==config.getId()){
			//确定
			if(bundle==null){
				
			}
		}else if(v.getId()==cancle.getId()){
			// Cancel brings back the shoot-only buttons, clears IS_TOOK and restarts the stopped
			// preview.
			pai.setVisibility(View.VISIBLE);
			config.setVisibility(View.INVISIBLE);
			cancle.setVisibility(View.INVISIBLE);

			//重新开始预览
			if (mycamera != null) {
				IS_TOOK = 0;
				mycamera.startPreview();
			}		
			
		}
		
	}
	
	/**定义我的回调函数类*/
	private final class MyPictureCallback implements PictureCallback{
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try{
				// Runs after the capture finishes. It hides the shoot button, marks that a shot
				// was taken and publishes the decoded bitmap through bmm before opening the next
				// screen. onActivityResult shows the button again.
				pai.setVisibility(View.INVISIBLE);
				IS_TOOK = 1;
		 		bitmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		 		bmm = bitmp;
		 		//通过Intent来进行两个Activity之间的跳转
		 		Intent intent = new Intent(CameraActivity.this,CameraSelect.class);
		 		startActivity(intent);
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
		
	}
	private Bitmap bitmp;
	
	/**判断是否存在sD卡*/
	public static boolean isHaveSDCard(){
		
		// Compares the storage state with "mounted", the value of Environment.MEDIA_MOUNTED.
		return "mounted".equals(Environment.getExternalStorageState());
	}
	/**获取bitm值*/
	public static Bitmap getBitmap() {
		return bmm;
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_CAMERA:
			// The repeat count must be 0, so holding the key fires only once. The picture is taken
			// after autofocus whether or not focus succeeded.
			if (mycamera != null && event.getRepeatCount() == 0) {
				mycamera.autoFocus(new AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						mycamera.takePicture(null, null, new MyPictureCallback());
					}
				});
			}
			// The camera key is consumed here, so super.onKeyDown is not called for it.
			return true;

		case KeyEvent.KEYCODE_BACK:
			//确保这时候没有在进行拍照处理
			if(IS_TOOK!=0){
				cancle.performClick();
				return false;
			}else{
				finish();
			}
			break;
		default:
				
		}
		return super.onKeyDown(keyCode, event);
	}
	public final class SurfaceCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// mycamera stays null if opening it failed in surfaceCreated, and there is nothing to
			// set up.
			if (mycamera == null) {
				return;
			}
			parameters = mycamera.getParameters();
			parameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
			// The preview and picture sizes are the camera's supported sizes closest to the screen
			// size.
			Size previewSize = getClosestSize(parameters.getSupportedPreviewSizes(), windowWidth, windowHight);
			parameters.setPreviewSize(previewSize.width, previewSize.height);// 设置预览大小
			List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
			// Keeps the range with the lowest maximum rate, starting from the first one. The
			// strict comparison keeps the earliest range on a tie. For example, among
			// [15000,15000], [15000,30000] and [30000,30000], the first is kept.
			int[] fpsRange = fpsRanges.get(0);
			for (int[] range : fpsRanges) {
				if (range[Parameters.PREVIEW_FPS_MAX_INDEX] < fpsRange[Parameters.PREVIEW_FPS_MAX_INDEX]) {
					fpsRange = range;
				}
			}
			parameters.setPreviewFpsRange(fpsRange[Parameters.PREVIEW_FPS_MIN_INDEX], fpsRange[Parameters.PREVIEW_FPS_MAX_INDEX]);// 设置预览帧率（在画质无影响的情况下让手机更省电）
			Size pictureSize = getClosestSize(parameters.getSupportedPictureSizes(), windowWidth, windowHight);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			// 相机的所有支持的像素
			@SuppressWarnings("unused")
			List<Size> sizes = parameters.getSupportedPictureSizes();

			// JPEG quality on a 0–100 scale.
			parameters.setJpegQuality(80); // 照片质量

			// The parameters must be applied before the preview restarts so the new preview size
			// and rate take effect.
			mycamera.setParameters(parameters); // 将Camera.Parameters设定予Camera
			mycamera.startPreview();
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
					// Any failure while opening or attaching the camera is printed and ignored. If
					// opening fails, mycamera stays null and surfaceChanged returns early.
					try{
						//打开相机
						mycamera = Camera.open();
						mycamera.setPreviewDisplay(holder); 
						mycamera.setDisplayOrientation(getPreviewDegree(CameraActivity.this));
						mycamera.startPreview(); 
					}catch(Exception exception){
						exception.printStackTrace();
					}

		}
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
					//如果相机不为null，释放相机资源
					if(mycamera!=null){
						// Setting the field to null after release makes the later null checks skip
						// the released camera.
						mycamera.release();
						mycamera = null;
					}

		}

	}
	private Parameters parameters = null;

	/**
	 * Camera sizes are given in landscape, so width is matched to the screen's long side and
	 * height to its short side. Distance is the sum of the two absolute differences, and the
	 * earliest size wins a tie. For a 1080x1920 screen, 1920x1080 scores 0 and 1280x720 scores
	 * 640+360=1000.
	 */
	private static Size getClosestSize(List<Size> sizes, int w, int h) {
		int longSide = Math.max(w, h);
		int shortSide = Math.min(w, h);
		Size best = sizes.get(0);
		for (Size s : sizes) {
			if (Math.abs(s.width - longSide) + Math.abs(s.height - shortSide)
					< Math.abs(best.width - longSide) + Math.abs(best.height - shortSide)) {
				best = s;
			}
		}
		return best;
	}
	/**
	 * 根据屏幕方向获取相机预览的旋转角度
	 */
	public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        // With the device in its natural orientation (ROTATION_0), the preview is turned 90
        // degrees. Each quarter turn of the display takes 90 away, modulo 360: 90 gives 0, 180
        // gives 270 and 270 gives 180.
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
        case Surface.ROTATION_0:
            degree = 90;
            break;
        case Surface.ROTATION_90:
            degree = 0;
            break;
        case Surface.ROTATION_180:
            degree = 270;
            break;
        case Surface.ROTATION_270:
            degree = 180;
            break;
        }
        return degree;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * 该方法用于解决图片过大，而手机分配的内存过小，导致OOM
	 * @param path 文件路径
	 */
	public static Bitmap getBitmapByPath(String path) throws IOException {
		@SuppressWarnings("resource")
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		// Load, scaling to smallest power of 2 that'll get it <= desired dims
		int sampleSize = 1;
		int powerOf2 = 0;
		// Halves the dimensions until both are at most 1000. For example, 4000x3000 needs two
		// halvings (2000x1500, then 1000x750), so the sample size is 4. If no bounds were read,
		// both are 0 and the sample size stays 1.
		while ((options.outWidth >> powerOf2) > 1000
				|| (options.outHeight >> powerOf2) > 1000) {
			powerOf2++;
		}
		sampleSize = 1 << powerOf2;

		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;

		Bitmap m = BitmapFactory.decodeStream(in, null, options);
		return m;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pai.setVisibility(View.VISIBLE);
	}
	

}
