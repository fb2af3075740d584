/*
 * Runnable that defers a MessageManager call: type 1 registers a delayed report, type 2 reports at
 * once, and any other type only logs a message.
 */
package com.tencent.android.tpush.service.report;

import android.content.Context;

import com.tencent.android.tpush.log.TLogger;

class ReportTask implements Runnable
{
	final MessageManager messageManager;
	Context context;
	int reportType;

	public ReportTask(MessageManager messageManager, Context context, int reportType)
	{
		this.messageManager = messageManager;
		this.context = context;
		this.reportType = reportType;
	}

	@Override
	public void run()
	{
		switch (reportType)
		{
		case 1:
			messageManager.registerReportDelay(context, null);
			break;
		case 2:
			messageManager.reportNow(context, -1L);
			break;
		default:
			TLogger.log("MessageManager", "unknown report type");
		}
	}

}
