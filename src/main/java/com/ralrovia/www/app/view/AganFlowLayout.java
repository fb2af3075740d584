/*
 * Arranges child views left to right and wraps to a new row whenever the running width would pass
 * the available width. onMeasure walks the children once to find the widest row and the sum of row
 * heights, and onLayout repeats the same walk to place each child with its margins. The
 * layout-params overrides give every child MarginLayoutParams, which both passes cast to. A second
 * group of fields builds a two-half fold effect: prepareFold sizes the halves and paints from the
 * measured size and sets prepared, calculateMatrix then fills each half's polygon and matrix, and
 * drawHalf draws the children through that state.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AganFlowLayout extends ViewGroup
{
	public final String TAG = "FlowLayout";
	private static final int VERTICAL = 1;
	private static final int HORISTONAL = 2;
	
	private int orientation  = VERTICAL;
	/**
	 * Fold progress per half; calculateMatrix subtracts each from DEFAULT_BACKOFF_MULT to get how
	 * far that half is translated, and hasFold tests topFoldFactor.
	 */
	private float topFoldFactor;
	private float bottomFoldFactor;
	
	private int column = 1;
	private List<View> viewList;
	private Context context;
	
	
	private Matrix firstHalfMatrix, secondHalfMatrix;

	@NonNull
	private Rect firstHalfRect;

	@NonNull
	private Rect secondHalfRect;
	private int halfPageHeight;
	private int halfPageWidth;

	/**
	 * Four x,y pairs each, used as source and destination corners for setPolyToPoly.
	 */
	private float[] polygonFlat,polygonFolded;
	private float halfPageFoldedHeight;
	private float halfPageFoldedWidth;

	
	private Paint firstShadowGradientPaint;
	private Paint secondShadowGradientPaint;
	/**
	 * When true, the polygonFolded assignments are skipped and drawHalf translates and clips
	 * instead of applying the matrix.
	 */
	private boolean reversed;

	private Paint foldLinePaint;
	/**
	 * Y of the drawn fold line, also weighted into anchorPoint by topFoldFactor.
	 */
	private int initialFoldCenter;
	private int scaledHeight;


	/**
	 * calculateMatrix does nothing until prepareFold has allocated the arrays, paints and matrices
	 * and set this.
	 */
	private boolean prepared = false;
	/**
	 * Set to 1 in the constructor; fold factors are measured against it.
	 */
	private float DEFAULT_BACKOFF_MULT;
	
	public AganFlowLayout(Context context){
		this(context, null);
	}
	
	public AganFlowLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public AganFlowLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.DEFAULT_BACKOFF_MULT = 1;
		this.reversed = true;
		// Allocated once here so drawHalf can reuse them on every draw.
		this.clip = new RectF();
		this.transformedClip = new RectF();




		this.context = context;
		initView();
	}
	

	
	public void setViewList(List<View> viewList)
	{
		this.viewList = viewList;
	}
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
	public int getOrientation()
	{
		return this.orientation;
	}

	@Override
    public void addView(View child, LayoutParams params) {
        super.addView(child, params);
    }

	public void initView()
	{
		orientation = VERTICAL;
	}
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sets a provisional size; the setMeasuredDimension call at the end replaces it.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
		Log.d(TAG, "heightSize:"+heightSize+",widthSize:"+widthSize);
		
		int width = 0;
		int height = 0;
		
		int childCount = getChildCount();
		Log.e(TAG, "child view count :" + childCount);
		
		int lineWidth = 0;
		int lineheight = 0;
		
		int line = 0;
		

		for(int i=0;i<childCount;i++){
			Log.d(TAG, "------------------------------------------");
			//获取每个子view，同时进行测量
			View childView = getChildAt(i);
			// A GONE child takes no space, but if it is the last child the pending row height is
			// still added so the final row counts.
			if(childView.getVisibility()==GONE)
			{
				if(i==childCount-1)
				{
					height += lineheight;
				}
				continue;
			}
			// measureChild accounts for this layout's padding but not the child's margins; the
			// margins are added to the sizes below.
			measureChild(childView, widthMeasureSpec, heightMeasureSpec);
			// The cast works because the layout params overrides below always give
			// MarginLayoutParams.
			MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
			//获取子view所占据的宽度
			
			int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			//获取子view所占据的高度
			int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			
			lineWidth += childWidth;

			Log.e(TAG, "childHeight:" + childHeight);
			Log.e(TAG, "childWidth:" + childWidth);
			
			// 判断折行
			Log.e(TAG, "view" + i + ".lineWidth>widthSize:" + (lineWidth > widthSize));
			// Example with widthSize 320: widths 200 then 150 give lineWidth 350, so a new row
			// starts holding only the 150 child.
			if(lineWidth > widthSize)
			{
				line++;
				Log.e(TAG, "lineheight:" + lineheight);
				// Adds the finished row's height before the overflowing child opens the next row.
				height += lineheight;
				// Width is capped at widthSize, e.g. rows of 300 and 250 in a 320 space give 320.
				// It keeps the widest row's value.
				width = Math.max(width, Math.min(lineWidth, widthSize));
				lineWidth = childWidth;
				lineheight = childHeight;
				Log.e(TAG, "line:" + line);
			}
			else
			{
				// A row is as tall as its tallest child including vertical margins.
				lineheight = Math.max(lineheight, childHeight);
				width = Math.max(width, Math.min(lineWidth, widthSize));
			
			}
			
			// 处理最后行
			if(i==childCount-1)
			{
				height += lineheight;
			}
			Log.e(TAG, "view" + i + ".height:" + height);
			Log.e(TAG, "view" + i + ".width:" + width);
			Log.d(TAG, "height:"+height+",width:"+width);
			Log.d(TAG, "*********************************  "+i);
		}
		
		// Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED use the computed rows.
		width = widthMeasureMode==MeasureSpec.EXACTLY?widthSize:width;
		height = heightMeasureMode==MeasureSpec.EXACTLY?heightSize:height;
		setMeasuredDimension(width, height);
	}
	
    /**
     * Reads margin attributes from XML into MarginLayoutParams using the stored context.
     */
    public ViewGroup.LayoutParams generateLayoutParams (AttributeSet attrs)
    {
    	return new ViewGroup.MarginLayoutParams(context, attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams()
    {
    	return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts params of another type so the casts in both passes hold.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
    	return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
    	return p instanceof ViewGroup.MarginLayoutParams;
    }
    
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{

		// Uses the measured width, so under EXACTLY rows wrap at the parent's width.
		int childCount = getChildCount();
		int width = getMeasuredWidth();
		
		// The row offset starts at 0, in this layout's own coordinates.
		int linewidth = 0;
		

		
		// lineHight is the current row's tallest child plus vertical margins; totalHeight sums
		// finished rows and gives the row's top offset.
		int lineHight = 0;
		int totalHeight = 0;
		
		
		for(int i=0;i<childCount;i++){
			View view = getChildAt(i);
			if(view instanceof AganFlowLayout)
			{
				Log.e(TAG, "parent position:"+l+','+t+","+r+","+b);
				Log.e(TAG, "FLowLayout View" + i);
			}
			if(i == 0)
			{
				Log.e(TAG, "parent of subFlowLayout position:"+l+','+t+","+r+","+b);
			}

			
			
			// GONE children get no position and advance nothing.
			if(view.getVisibility()==GONE)
				continue;
		
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			int margin_left = lp.leftMargin;
			int margin_top = lp.topMargin;
			int margin_right = lp.rightMargin;
			int margin_bottom = lp.bottomMargin;
		
			int childHeight = view.getMeasuredHeight();
			int childWidth = view.getMeasuredWidth();
		
			// Child positions are in this layout's own coordinates.
			int left = margin_left;
			int top = margin_top;
			
			// The wrap test adds both horizontal margins, as the measure pass does.
			if(linewidth + childWidth + margin_left + margin_right > width)
			{
				// Closes the previous row; the child becomes the first of a new row at left =
				// margin_left.
				totalHeight += lineHight;
				lineHight = childHeight + margin_bottom + margin_top;
			
				linewidth = margin_left + childWidth + margin_right;
			
				top += totalHeight;
			}
			else
			{
				// Inside a row the child starts after the widths and margins of the children
				// before it.
				left += linewidth;
				top += totalHeight;
			
				linewidth = linewidth + margin_left + childWidth + margin_right;
				lineHight = Math.max(lineHight, childHeight + margin_bottom + margin_top);
			}
			
			// A child whose right edge plus margin reaches the width is squeezed: width 320, left
			// 10, childWidth 330, right margin 10 gives right 310, a 300 px child.
			int right = (left + childWidth + margin_right >= width ? (width - margin_right) : (left + childWidth));
			// Height is never clamped, so a child can extend below this layout.
			int bottom = top + childHeight;
			Log.d(TAG, "childview" + i + ": left:" + left + ",top:" + top + ",right:" + right + ",bottom:" + bottom);
			if(view instanceof AganFlowLayout)
			{
				
				Log.e(TAG, " end FLowLayout View" + i);
			}
			view.layout(left, top, right, bottom);
		}
	}

    interface OnFlowLayoutClick{
		void onClick();
	}

    //child view 变化量的求取
	protected void prepareFold() {
		// All sizes here come from the measured size, so this must run after a measure pass. The
		// flat corners are (0,0), (0,h), (w,0), (w,h); calculateMatrix fills indices 3, 4, 6 and
		// 7.
		polygonFlat = new float[8];
		polygonFlat[0] = 0;
		polygonFlat[1] = 0;
		polygonFlat[2] = 0;
		polygonFlat[5] = 0;
		polygonFolded = new float[8];

		firstShadowGradientPaint = new Paint();
		firstShadowGradientPaint.setStyle(Paint.Style.FILL);
		secondShadowGradientPaint = new Paint();
		secondShadowGradientPaint.setStyle(Paint.Style.FILL);

		foldLinePaint = new Paint();
		// A 2 dp line converted to pixels; it starts fully transparent and calculateSecondHalf
		// raises its alpha.
		foldLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		foldLinePaint.setColor(Color.WHITE);
		foldLinePaint.setAlpha(0);

		// Both shadow gradients run vertically over half the measured height and clamp beyond it.
		int height = Math.round(getMeasuredHeight() / 2f);
		final LinearGradient firstShadowGradient = new LinearGradient(0, 0, 0, height, 0x3F000000, 0xBB000000, Shader.TileMode.CLAMP);
		LinearGradient secondShadowGradient = new LinearGradient(0, 0, 0, height, 0xBB000000, 0x0, Shader.TileMode.CLAMP);

		firstShadowGradientPaint.setShader(firstShadowGradient);
		secondShadowGradientPaint.setShader(secondShadowGradient);
		firstHalfRect = new Rect();
		secondHalfRect = new Rect();
		firstHalfMatrix = new Matrix();
		secondHalfMatrix = new Matrix();
		// The halves split at round(h/2): for h 301 the top half is 0 to 151 and the bottom half
		// 151 to 301.
		firstHalfRect = new Rect(0, 0, getMeasuredWidth(), Math.round(getMeasuredHeight() / 2f));
		secondHalfRect = new Rect(0, Math.round(getMeasuredHeight() / 2f), getMeasuredWidth(), getMeasuredHeight());

		halfPageHeight = (int) Math.ceil(getMeasuredHeight() / 2f);

		halfPageWidth = getMeasuredWidth();
		// Must be set before the two calculateMatrix calls, which otherwise return at once.
		this.prepared = true;
		calculateMatrix(true);
		calculateMatrix(false);
	}

	void calculateMatrix(boolean first) {
		if (this.prepared) {
			// Example with height 400, width 300 and factor 0.5: translationFactor 0.5 and
			// distance 100, so the folded half stays 300 wide and 200 tall.
			float translationFactor = first ? (DEFAULT_BACKOFF_MULT - topFoldFactor) : (DEFAULT_BACKOFF_MULT - bottomFoldFactor);
			float translatedDistancePerFold = Math.round(getMeasuredHeight() * translationFactor / 2f);
			 halfPageFoldedWidth = halfPageWidth < translatedDistancePerFold ? translatedDistancePerFold : halfPageWidth;
			 halfPageFoldedHeight = halfPageHeight < translatedDistancePerFold ? translatedDistancePerFold : halfPageHeight;
			polygonFlat[3] = halfPageFoldedHeight;
			polygonFlat[4] = halfPageFoldedWidth;
			polygonFlat[6] = halfPageFoldedWidth;
			polygonFlat[7] = halfPageFoldedHeight;


			//根据折叠后的高度和位移求取子视图宽度的透视缩放比例
			final float triangleSide = halfPageFoldedHeight * halfPageFoldedHeight - translatedDistancePerFold * translatedDistancePerFold;
			// From the example: 200² − 100² = 30000, sqrt ≈ 173.2, cos = 3600 / 3773.2 ≈ 0.954,
			// scaledWidth = ceil(286.2) = 287 and scaledHeight = ceil(200 × 0.5) = 100.
			float cos = (60 * 60) / (60 * 60 + (float) Math.sqrt(triangleSide));
			final int scaledWidth = (int) Math.ceil(halfPageFoldedWidth * (DEFAULT_BACKOFF_MULT * cos));
			scaledHeight = (int) Math.ceil(halfPageFoldedHeight * translationFactor);
			// Both halves use topFoldFactor here; with initialFoldCenter 0 and height 400 the
			// anchor is 0 + 200 × 0.5 = 100.
			final int anchorPoint = (int) (initialFoldCenter * topFoldFactor + getHeight() / 2f * (DEFAULT_BACKOFF_MULT - topFoldFactor));

			if (first) {
				calculateFirstHalf(anchorPoint, scaledWidth, scaledHeight);
			} else {
				calculateSecondHalf(anchorPoint, scaledWidth, scaledHeight);
			}
		}
	}
	
	void calculateFirstHalf(float anchorPoint, float scaledWidth, float scaledHeight) {
		// Centres the narrowed edge: (300 − 287) / 2 = 6.5, so it spans 6.5 to 293.5.
		float leftScaledPoint = (halfPageFoldedWidth - scaledWidth) / 2f;
		float rightScaledPoint = leftScaledPoint + scaledWidth;
		if (!reversed) {
			// Top corners stay full width at anchor − scaledHeight and bottom corners move in to
			// the narrowed edge at the anchor, in the same corner order as polygonFlat.
			polygonFolded[0] = 0;
			polygonFolded[1] = anchorPoint - scaledHeight;
			polygonFolded[2] = leftScaledPoint;
			polygonFolded[3] = anchorPoint;
			polygonFolded[4] = getMeasuredWidth();
			polygonFolded[5] = polygonFolded[1];
			polygonFolded[6] = rightScaledPoint;
			polygonFolded[7] = polygonFolded[3];
		}
		// 255 × scaledHeight / (h/2) subtracted from 255: scaledHeight 100 with h 400 gives 127; a
		// flat half gives 0.
		final int shadowAlpha = (int) (255 - (255 * scaledHeight / (getMeasuredHeight() / 2f)));
		firstHalfMatrix.reset();
		firstHalfMatrix.setPolyToPoly(polygonFlat, 0, polygonFolded, 0, 4);
		firstShadowGradientPaint.setAlpha(shadowAlpha);
	}

	void calculateSecondHalf(float anchorPoint, float scaledWidth, float scaledHeight) {
		float leftScaledPoint = (halfPageFoldedWidth - scaledWidth) / 2f;
		float rightScaledPoint = leftScaledPoint + scaledWidth;
		if (!reversed) {
			// Mirrors the first half: the narrowed edge sits at the anchor and the full-width edge
			// scaledHeight below it.
			polygonFolded[0] = leftScaledPoint;
			polygonFolded[1] = anchorPoint;
			polygonFolded[2] = 0;
			polygonFolded[3] = anchorPoint + scaledHeight;
			polygonFolded[4] = rightScaledPoint;
			polygonFolded[5] = polygonFolded[1];
			polygonFolded[6] = getMeasuredWidth();
			polygonFolded[7] = polygonFolded[3];
		}
		final int shadowAlpha = (int) (255 - (255 * scaledHeight / (getMeasuredHeight() / 2f)));
		secondHalfMatrix.reset();
		secondHalfMatrix.setPolyToPoly(polygonFlat, 0, polygonFolded, 0, 4);
		secondShadowGradientPaint.setAlpha(shadowAlpha);
		// Reaches full opacity at bottomFoldFactor 0.5; a factor of 0.25 gives alpha 127.
		foldLinePaint.setAlpha((int) (Math.min(DEFAULT_BACKOFF_MULT, bottomFoldFactor * 2) * 255));
	}
	
	boolean hasFold() {
		return topFoldFactor > 0;
	}


	private RectF clip;
	private RectF transformedClip;

	//绘制折叠后的一半视图
	void drawHalf(Canvas canvas, @NonNull Rect src, @NonNull Matrix transform, Paint shadowPaint, boolean top) {
		// The outer save pairs with the last restore and the save in each branch with the inner
		// restore, so the canvas ends unchanged.
		canvas.save();
		if (reversed) {
			canvas.save();
			// Moves the top half up and the other down by topFoldFactor × half height, e.g. 100 px
			// for height 200 and factor 0.5, then clips to src.
			canvas.translate(0, (int) ((top ? -1 : 1) * (topFoldFactor * src.height())));
			canvas.clipRect(src);
		} else {
			// Maps a src-sized rect at the origin through the matrix to clip to the folded shape,
			// then concatenates the matrix and shifts by −src.top so the half's content starts at
			// the origin.
			clip.set(0, 0, src.right - src.left, src.bottom - src.top);
			transform.mapRect(transformedClip, clip);
			canvas.clipRect(transformedClip);
			canvas.concat(transform);
			canvas.save();
			canvas.translate(0, -src.top);
		}
		// Draws every child under the current translate, clip or matrix.
		super.dispatchDraw(canvas);
		if (reversed) {
			canvas.drawLine(0, initialFoldCenter, getWidth(), initialFoldCenter, foldLinePaint);
		}
		canvas.restore();
		if (!reversed) {
			// Drawn after the inner restore but still under the clip and matrix, so the shadow
			// covers only the folded half.
			canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), shadowPaint);
		}
		canvas.restore();
	}

}
