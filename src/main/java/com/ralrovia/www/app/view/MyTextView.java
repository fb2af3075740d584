/*
 * Reads the optional contentText attribute once at inflation and passes it to setContent, which
 * callers also use later.
 */
package com.ralrovia.www.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralrovia.www.app.R;

/**
 * Text of a share post; contentText in the layout gives the text it starts with.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.my_text_view);
		CharSequence content = a.getText(R.styleable.my_text_view_contentText);
		// The text is read before recycle because the TypedArray can't be used afterwards. When
		// the attribute is absent, the view keeps its own text.
		a.recycle();
		if (content != null) {
			setContent(content);
		}
	}

	/**
	 * Shows the post text, with its spans when given a Spanny.
	 */
	public void setContent(CharSequence content) {
		setText(content);
	}
}
