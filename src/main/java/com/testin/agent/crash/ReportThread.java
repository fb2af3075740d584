/*
 * Background thread started by CrashHandler.reportSync. It builds a crash record of type 10 from
 * the stack-trace text, then, by the device report mode, either sends it through sendReport (mode
 * 0) or only stores it (mode 1).
 */
package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;

class ReportThread extends Thread {

	ReportThread(CrashHandler crashHandler, int handler, String content, String type) {
		this.crashHandler = crashHandler;
		this.handler = handler;
		this.data = content;
		this.extra = type;
	}

	final CrashHandler crashHandler;
	final int handler;
	final String data;
	final String extra;

	@Override
	public void run() {
		CrashInfo crashInfo = CrashStorage.create(this.crashHandler.context, this.handler, 10, "", this.data, this.extra);
		switch (DeviceInfo.getReportMode(this.crashHandler.context)) {
			case 0 :
				this.crashHandler.sendReport(crashInfo);
				break;
			case 1 :
				try {
					CrashStorage.save(this.crashHandler.context, crashInfo);
				} catch (Exception e) {
					CrashHandler.reportException(e);
				} finally {
					// Set in finally so the caller's wait loop ends whether or not the save
					// throws.
					this.crashHandler.reported = true;
				}
				break;
		}
		super.run();
	}

}
