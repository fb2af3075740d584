package com.testin.agent.data;

import android.content.Context;

import com.testin.agent.protocol.Payload;
import com.testin.agent.util.CrashStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Testin crash reporter SDK (com.testin.agent.data): hands back the crash records
 * kept by util.CrashStorage as one payload to send with the next report, then drops them once sent
 * (markSent) or counts the failed try on each (markFailed). An id of -1 means the whole batch that
 * getPending gave; another id is the index of one record.
 */
public class ReportStore {
	private final Context context;
	private int pendingCount;

	public ReportStore(Context context) {
		this.context = context;
	}

	public Payload getPending() {
		JSONArray records = CrashStorage.load(context);
		pendingCount = records.length();
		if (pendingCount == 0) {
			return null;
		}
		Payload payload = new Payload();
		payload.setType("stored");
		payload.setData(records);
		return payload;
	}

	public void markSent(int id) {
		JSONArray records = CrashStorage.load(context);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < records.length(); i++) {
			if (!inBatch(id, i)) {
				kept.put(records.opt(i));
			}
		}
		CrashStorage.replace(context, kept);
	}

	public void markFailed(int id) {
		JSONArray records = CrashStorage.load(context);
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			if (record != null && inBatch(id, i)) {
				try {
					record.put("fails", record.optInt("fails") + 1);
				} catch (Exception e) {
				}
			}
		}
		CrashStorage.replace(context, records);
	}

	private boolean inBatch(int id, int index) {
		return id < 0 ? index < pendingCount : index == id;
	}
}
