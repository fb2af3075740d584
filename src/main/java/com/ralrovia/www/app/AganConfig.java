/*
 * Holds the app-wide switches. DEBUG gates debug and info logging, while error logging always
 * runs. host rewrites the scheme and authority of a server url whenever the ralrovia.host system
 * property is set.
 */
package com.ralrovia.www.app;

import android.util.Log;

/**
 * Build and log switches shared by the whole app.
 */
public class AganConfig {

    /**
     * Picks the test hosts instead of the live ones and turns on debug and info logs.
     */
    public static final boolean DEBUG = false;

    public static final String EMPTYSTR = "";

    /**
     * Tag used by the one-argument logDebug and logError overloads.
     */
    private static final String TAG = "Agan";

    /**
     * System property that points every server address at another host, e.g. "http://127.0.0.1:8123".
     */
    public static final String HOST_PROPERTY = "ralrovia.host";

    /**
     * Returns url unchanged when the ralrovia.host property is unset; otherwise url with its
     * "scheme://host[:port]" part replaced by the property's value, so
     * "https://api.example/index.php?s=" becomes "http://127.0.0.1:8123/index.php?s=".
     */
    public static String host(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null || host.length() == 0 || url == null) {
            return url;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // The pattern only matches a url that starts with a scheme and "://", so a relative url
        // comes back unchanged. quoteReplacement keeps any "$" or "\" in the property literal.
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", java.util.regex.Matcher.quoteReplacement(host));
    }

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        // With DEBUG false, nothing is logged here. String.valueOf turns a null msg into the text
        // "null".
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        // Unlike the debug and info variants, errors are logged whatever DEBUG is set to.
        Log.e(tag, String.valueOf(msg));
    }
}
