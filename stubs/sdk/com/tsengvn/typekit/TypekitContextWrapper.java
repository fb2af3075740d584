package com.tsengvn.typekit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for Typekit (com.tsengvn.typekit), which no registry serves: the screens wrap their base
 * context with it to set custom fonts; no fonts are set here, so the wrapper only passes the
 * context through.
 */
public class TypekitContextWrapper extends ContextWrapper {

	private TypekitContextWrapper(Context base) {
		super(base);
	}

	public static ContextWrapper wrap(Context base) {
		return new TypekitContextWrapper(base);
	}
}
