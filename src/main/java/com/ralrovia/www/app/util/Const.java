package com.ralrovia.www.app.util;

/**
 * Marker interface of the screens and helpers that share the app's constants.
 */
public interface Const {
}
