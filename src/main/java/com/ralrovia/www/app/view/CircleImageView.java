/*
 * Draws its drawable as a filled circle through a bitmap shader and, when a border width is set,
 * strokes a ring in the border colour around it. Border width and colour are read from styled
 * attributes once, in the three-argument constructor; the one-argument constructor keeps the
 * defaults. Every onDraw recomputes the geometry from the current size and padding, so nothing is
 * cached that must be invalidated when the image or size changes.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrovia.www.app.R;

/**
 * Shows its image cropped to a circle (centre crop), with an optional ring of border_width in
 * border_color around it; used for user and shop portraits.
 */
public class CircleImageView extends ImageView {

	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A drawable that is not a bitmap is rendered into a fresh bitmap on every draw.
		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null) {
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		// The circle fits the smaller side of the padded area, and the border takes its width from
		// inside that outer radius. A 100x80 content area with border 4 gives outer 40 and picture
		// radius 36.
		float outer = Math.min(width, height) / 2f;
		float radius = outer - mBorderWidth;
		// A border as wide as half the side leaves no room for the picture, so nothing is drawn,
		// not even the ring.
		if (radius <= 0) {
			return;
		}

		// Centre crop of the bitmap onto the circle's square.
		float side = radius * 2;
		// Taking the larger ratio makes the bitmap's shorter side fill the diameter. For radius
		// 36, a 200x100 bitmap scales by max(0.36, 0.72) = 0.72, becoming 144x72.
		float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		// Shifting by half the scaled size centres the bitmap on the circle, so the excess is cut
		// equally from both ends.
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);

		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path, so a radius of outer minus half the width puts the
			// ring exactly between the picture and the outer edge.
			canvas.drawCircle(cx, cy, outer - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private static Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size, such as plain colours, report -1 and get a 1x1 bitmap.
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
