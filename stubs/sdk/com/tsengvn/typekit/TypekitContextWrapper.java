package com.tsengvn.typekit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for Typekit (com.tsengvn.typekit): the served com.tsengvn:typekit:1.0.1 declares a font
 * attribute that aapt refuses beside support-compat 28's. The screens wrap their base context with
 * it to set custom fonts; no fonts are set here, so the wrapper only passes the context through.
 */
public class TypekitContextWrapper extends ContextWrapper {

	private TypekitContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context base) {
		return new TypekitContextWrapper(base);
	}
}
