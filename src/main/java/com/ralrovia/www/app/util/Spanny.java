/*
 * Each append returns this Spanny and can attach spans to only the appended range, while
 * findAndSpan marks text that is already there. All spans go through one private helper with
 * exclusive-exclusive flags, so text inserted at a span's edges does not take the span.
 */
package com.ralrovia.www.app.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder whose appends take the spans to put on the appended text, so styled
 * text can be built in one chain, e.g. new Spanny("已选 ").append("3", colorSpan).append(" 份").
 */
public class Spanny extends SpannableStringBuilder {

	public Spanny() {
		super("");
	}

	public Spanny(CharSequence text) {
		super(text);
	}

	/**
	 * The whole text gets each of the spans.
	 */
	public Spanny(CharSequence text, Object... spans) {
		super(text);
		for (Object span : spans) {
			setSpan(span, 0, length());
		}
	}

	/**
	 * Appends the text and puts each span on just that text.
	 */
	public Spanny append(CharSequence text, Object... spans) {
		append(text);
		for (Object span : spans) {
			// The appended text is the last text.length() characters: appending "xyz" to "ab"
			// spans 2 to 5.
			setSpan(span, length() - text.length(), length());
		}
		return this;
	}

	/**
	 * Overridden only to narrow the return type, so chains stay on Spanny.
	 */
	@Override
	public Spanny append(CharSequence text) {
		super.append(text);
		return this;
	}

	/**
	 * Puts a new span from getSpan on every occurrence of textToSpan.
	 */
	public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
		String target = textToSpan.toString();
		// An empty target matches at every index and the search would never advance, so the method
		// returns at once.
		if (target.length() == 0) {
			return this;
		}
		// The search runs on a snapshot string. Spans never change the text, so its indices stay
		// valid.
		String text = toString();
		int index = text.indexOf(target);
		while (index != -1) {
			setSpan(getSpan.getSpan(), index, index + target.length());
			// The search resumes after each match, so overlapping matches are not spanned: "aaaa"
			// searched for "aa" marks 0-2 and 2-4.
			index = text.indexOf(target, index + target.length());
		}
		return this;
	}

	private void setSpan(Object span, int start, int end) {
		setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Makes a new span object for each occurrence, since one span object marks only one range.
	 */
	public interface GetSpan {
		Object getSpan();
	}
}
