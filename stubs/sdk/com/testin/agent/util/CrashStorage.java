package com.testin.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.testin.agent.data.CrashInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.util): makes crash records and
 * keeps the ones the in-tree crash.CrashHandler saves (those it could not send) in the app's
 * preferences, where data.ReportStore hands them back for the next report.
 */
public class CrashStorage {
	private static final String PREFS = "testin_crash";
	private static final String KEY_RECORDS = "records";

	public static CrashInfo create(Context context, int handler, int type, String title, String stack,
			String extra) {
		return new CrashInfo(handler, type, System.currentTimeMillis(), title, stack, extra);
	}

	public static synchronized void save(Context context, CrashInfo crashInfo) {
		JSONArray records = load(context);
		JSONObject record = toSubmitJson(crashInfo);
		try {
			record.put("type", crashInfo.type);
		} catch (Exception e) {
		}
		records.put(record);
		replace(context, records);
	}

	public static synchronized JSONArray load(Context context) {
		String text = prefs(context).getString(KEY_RECORDS, null);
		try {
			return text == null ? new JSONArray() : new JSONArray(text);
		} catch (Exception e) {
			return new JSONArray();
		}
	}

	public static synchronized void replace(Context context, JSONArray records) {
		// commit, not apply: the process may be killed right after a crash is saved.
		prefs(context).edit().putString(KEY_RECORDS, records.toString()).commit();
	}

	public static JSONObject toSubmitJson(CrashInfo crashInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("handler", crashInfo.handler);
			json.put("time", crashInfo.time);
			json.put("title", crashInfo.title);
			json.put("stack", crashInfo.stack);
			json.put("extra", crashInfo.extra);
		} catch (Exception e) {
		}
		return json;
	}

	public static JSONObject toExceptionJson(CrashInfo crashInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("et", crashInfo.stack);
			json.put("time", crashInfo.time);
		} catch (Exception e) {
		}
		return json;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
