package com.tencent.android.tpush.service.report;

import android.content.Context;

import com.tencent.android.tpush.log.TLogger;

/**
 * Stand-in for the push SDK's report manager (com.tencent.android.tpush.service.report), which the
 * in-tree ReportTask calls. There is no push service to report to: each call is logged.
 */
public class MessageManager {

	public void registerReportDelay(Context context, Object extra) {
		TLogger.log("MessageManager", "delayed report registered");
	}

	public void reportNow(Context context, long messageId) {
		TLogger.log("MessageManager", "report now, message " + messageId);
	}
}
