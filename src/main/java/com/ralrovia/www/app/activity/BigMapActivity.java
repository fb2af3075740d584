/*
 * Shows one large image, fetched from the URL and size string passed in the launching intent, and
 * closes when the text view is tapped. The download runs in a background task, and the bitmap
 * reaches the on-screen matrix view only through the notice callback. Three touch handlers are
 * defined: the activity's own onTouch counts taps inside a 500 ms window, a nested listener pans
 * and pinch-zooms by rewriting the image matrix, and a gesture listener reacts to double taps. The
 * tap counter and the double-tap handler both flip the shared isClick flag, which switches between
 * an enlarged center-cropped layout and a fit-center scale.
 */
package com.ralrovia.www.app.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovia.www.app.R;
import com.ralrovia.www.app.protocol.DefaultImageViewTask;
import com.ralrovia.www.app.receiver.ImageNotice;
import com.ralrovia.www.app.view.MatrixImageView;
import com.ralrovia.www.app.view.MoveFishView;
import com.ralrovia.www.app.view.ZoomImageView;

public class BigMapActivity extends BasePageActivity implements View.OnTouchListener{
	
	private ZoomImageView zoomImg;
	private String bigImgUrl;
	private MatrixImageView im_bigmap;
    private TextView tv_bigmap;
    private ImageView initImage;
    private String mapSize;
    /**
     * True while the image is in the enlarged 2000x2000 center-crop state. Both the tap counter in
     * onTouch and onDoubleTap read and flip it, so they share one toggle.
     */
    private boolean isClick;
    private float initialX;
    private float initialY;
    private Matrix matrix = new Matrix();
    private Matrix saveMatrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigmap);
		
		bigImgUrl = this.getIntent().getStringExtra("bigImgUrl");
		mapSize = this.getIntent().getStringExtra("mapSize");
		mActivity = this;
		im_bigmap = (MatrixImageView) findViewById(R.id.im_bigmap);
        im_bigmap.setContext(this);
		tv_bigmap = (TextView) findViewById(R.id.tv_bigmap);
		Log.i("BigMapActivity bigImgUrl", String.valueOf(bigImgUrl));
		// The download starts only for a non-null, non-empty URL. Otherwise im_bigmap is left
		// without a bitmap.
		if (!(bigImgUrl == null || "".equals(bigImgUrl))) {
			// The task gets a separate ImageView plus the notice callback. The visible im_bigmap
			// is filled only when notice fires.
			initImage = new ImageView(this);
			DefaultImageViewTask task = new DefaultImageViewTask(this,
					bigImgUrl, initImage,notice);
			task.execute();
		}
		
		tv_bigmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BigMapActivity.this.finish();
			}
		});

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	@Override
	protected void loadData(int requestType, int dataType) {
		
	}
	@Override
	protected View createView(int position, View convertView) {
		return null;
	}
	/**
	 * Drives the matrix from raw pointer events. DOWN enters drag mode, a second pointer enters
	 * zoom mode, and any pointer going up leaves both. Each MOVE rebuilds the matrix from the
	 * snapshot taken when the mode started.
	 */
	private final class TouchListener implements View.OnTouchListener {
	        /** 记录是拖拉照片模式还是放大缩小照片模式 */
	        private int mode = 0;// 初始状态  
	        /** 拖拉照片模式 */
	        private static final int MODE_DRAG = 1;
	        /** 放大缩小照片模式 */
	        private static final int MODE_ZOOM = 2;
	        /** 用于记录开始时候的坐标位置 */
	        private PointF startPoint = new PointF();
	        /** 用于记录拖拉图片移动的坐标位置 */
	        private Matrix matrix = new Matrix();
	        /** 用于记录图片要进行拖拉时候的坐标位置 */
	        private Matrix currentMatrix = new Matrix();

	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            // Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match
	            // whichever finger caused them.
	            switch (event.getAction() & MotionEvent.ACTION_MASK) {
	                case MotionEvent.ACTION_DOWN:
	                    mode = MODE_DRAG;
	                    // The starting transform is snapshotted here, so every MOVE applies the
	                    // total offset since DOWN to this snapshot instead of adding up small
	                    // deltas.
	                    currentMatrix.set(im_bigmap.getImageMatrix()); //记录ImageView当前的移动位置  
	                    startPoint.set(event.getX(), event.getY());
	                    break;
	                case MotionEvent.ACTION_POINTER_DOWN:
	                    mode = MODE_ZOOM;
	                    startDis = distance(event);
	                    // When the two fingers start within 10 px, the mode is still zoom, but the
	                    // midpoint and snapshot keep their older values.
	                    if (startDis > 10f) { // 如果连续两点距离大于10，则判定为多点模式
	                        midPoint = mid(event);
	                        currentMatrix.set(im_bigmap.getImageMatrix()); //记录ImageView当前的缩放倍数  
	                    }
	                    break;
	                case MotionEvent.ACTION_UP:
	                // Lifting any finger ends the gesture. Moves by a remaining finger do nothing
	                // until a new DOWN.
	                case MotionEvent.ACTION_POINTER_UP:
	                    mode = 0;
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                    if (mode == MODE_DRAG) {
	                        float px = event.getX() - startPoint.x; // 得到x轴的移动距离  
	                        float py = event.getY() - startPoint.y; // 得到y轴的移动距离  
	                        matrix.set(currentMatrix);
	                        matrix.postTranslate(px, py);
	                    } else if (mode == MODE_ZOOM) {
	                        float endDis = distance(event);// 结束距离  
	                        if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10  
	                            // The scale is the ratio of the current spread to the starting
	                            // spread, applied about the starting midpoint. For example,
	                            // fingers 100 px apart that move to 150 px give 1.5.
	                            float scale = endDis / startDis;// 得到缩放倍数  
	                            matrix.set(currentMatrix);
	                            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                        }
	                    }
	                    break;
	            }
	            // This runs on every event, including DOWN and UP, so the last computed transform
	            // is re-applied unchanged on those.
	            im_bigmap.setImageMatrix(matrix);
	            return true;
	        }

	        private float startDis;
	        private PointF midPoint;

	        /**
	         * 计算两点之间的距离
	         */
	        private float distance(MotionEvent event) {
	            // Reads only pointers 0 and 1, so the event must carry at least two pointers.
	            float x = event.getX(1) - event.getX(0);
	            float y = event.getY(1) - event.getY(0);
	            return (float) Math.sqrt(x * x + y * y);
	        }

	        /**
	         * 计算两点之间的中点
	         */
	        private PointF mid(MotionEvent event) {
	            // Averages the two pointer positions. For example, (100,200) and (300,400) give
	            // (200,300).
	            float midx = event.getX(1) + event.getX(0);
	            float midy = event.getY(1) + event.getY(0);
	            return new PointF(midx / 2, midy / 2);
	        }
	    }
	
	/**
	 * Resets the tap counter so the next DOWN starts a new double-tap attempt.
	 */
	private void clear() {
		count = 0;
		firstClick = 0;
		lastClick = 0;
	   }
	
	/**
	 * Callback given to the download task. It puts the fetched bitmap on the visible map view.
	 */
	ImageNotice notice = new ImageNotice() {
	@Override
	public void noticeImageView(Bitmap bmp) {
		im_bigmap.setImageBitmap(bmp);
	   }
   };
   
   private int count = 0;
   private long firstClick = 0;
   private long lastClick = 0;
  /**
   * 双击事件 
   */
   @Override
   public boolean onTouch(View v, MotionEvent event) {
	// Detects a double tap on DOWN events. Example: the first DOWN at t=1000 sets count 1 and
	// firstClick 1000. A second DOWN at 1300 is 300 ms later, so count becomes 2, the gap is under
	// 500 and the toggle runs. If the second DOWN came at 1700 instead, the 700 ms gap resets
	// count, which then becomes 1 with firstClick 1700.
	if (event.getAction() == MotionEvent.ACTION_DOWN) {	
		startX = event.getX();
		startY = event.getY();
		if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
			count = 0;
		}
		count++;
		if (count == 1) {
			firstClick = System.currentTimeMillis();
		} else if (count == 2) {
			lastClick = System.currentTimeMillis();
			// 两次点击小于500ms 也就是连续点击
			if (lastClick - firstClick < 500) {
				Log.i("Double", "Double");
				if (!isClick) {
					isClick = true;
					// Replaces the view's layout params with a fixed 2000x2000 pixel size, which
					// drops any layout rules the view had before.
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2000, 2000);
					im_bigmap.setLayoutParams(params);
					im_bigmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					isClick = false;
					// Going back changes only the scale type, and only when mapSize is non-empty.
					// The 2000x2000 size stays in place.
					if (mapSize != null && !"".equals(mapSize)) {
						im_bigmap.setScaleType(ImageView.ScaleType.FIT_CENTER);
					}
				}
			}
			// Runs after every second tap, whether or not it was fast enough, so a third tap
			// counts as a new first tap.
			clear();
			}
		}
     if (event.getAction()==MotionEvent.ACTION_MOVE) {
		event.getX();
		event.getY();
	  }

	// Returning false leaves the event unconsumed, so the view's own touch handling still runs.
	return false;
		}
   GestureDetector mGesture = null;

  private MoveFishView fishView = null;
	private float startX = 0;
	private float startY = 0;

	

	
	// 创建手势监听器  
    class GestureListener extends GestureDetector.SimpleOnGestureListener {  
        @Override  
        public boolean onDown(MotionEvent e) {   
            Log.i("TEST","onDown");          
            return super.onDown(e);  
        }  
        @Override  
        public boolean onDoubleTap(MotionEvent e) { 
        	Log.i("TEST","onDoubleTap");
            if (!isClick) {
				isClick = true;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(2000, 2000);
				im_bigmap.setLayoutParams(params);
				im_bigmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				isClick = false;
				if (mapSize != null && !"".equals(mapSize)) {
					im_bigmap.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
            return super.onDoubleTap(e);  
        }  
        @Override 
        public boolean onFling(MotionEvent e1,MotionEvent e2, float velocityX, float velocityY) {  
        	Log.i("TEST","onFling:velocityX = " + velocityX + " velocityY" + velocityY);
            return super.onFling(e1,e2, velocityX, velocityY);
        }
        
        @Override  
        public void onLongPress(MotionEvent e) {  
        	Log.i("TEST","onLongPress");
            super.onLongPress(e);  
        }  
        @Override  
        public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
        	Log.i("TEST","onScroll:distanceX = " + distanceX + " distanceY = " + distanceY);
        	 return super.onScroll(e1, e2, distanceX, distanceY); 
        }  
        @Override  
        public boolean onSingleTapUp(MotionEvent e) {
        	Log.i("TEST","onSingleTapUp");
            return super.onSingleTapUp(e);   
        }  
    }  
}
