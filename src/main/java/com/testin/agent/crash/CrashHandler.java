/*
 * Acts as an uncaught-exception handler that turns a crash stack trace into a report and posts it
 * over HTTP along with any pending stored payload. It saves the report locally instead when the
 * network, the Wi-Fi rule or the server reply does not allow sending. uncaughtException calls
 * reportSync, which starts a ReportThread and spins until that thread sets the shared reported
 * flag. Control then passes to the static callback after a two-second pause, or else to the
 * handler that was the default when this object was built. reportException is a separate
 * best-effort path that posts a stack trace and swallows every error.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.ReportStore;
import com.testin.agent.protocol.Payload;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;
import com.testin.agent.util.NetUtils;
import com.testin.agent.util.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static TestinUncaughtExceptionHandler callback;
	private static CrashHandler instance;

	/**
	 * Written by the report thread and polled by reportSync on the crashing thread; volatile makes
	 * that write visible to the waiting loop.
	 */
	volatile boolean reported = false;
	boolean closed = false;
	Context context;

	/**
	 * The handler that was the default when this singleton was built; crashes go on to it when no
	 * callback is set.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	// 单例方式获取CrashHandler
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	private CrashHandler(Context context) {
		this.context = context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * 发送崩溃数据到服务器，失败时保存到本地
	 * 
	 * @param crashInfo
	 */
	void sendReport(CrashInfo crashInfo) {
		Payload payload = new Payload();
		ReportStore storeCrash = new ReportStore(context);
		// Any earlier stored report is read up front so it can go out in the same request.
		Payload crashPayload = storeCrash.getPending();

		// Sending needs a network plus either Wi-Fi or a config that allows other connections;
		// otherwise the report is only saved.
		if (NetUtils.isNetworkAvailable(context)
				&& (SystemUtils.isWifiConnected() || !AgentState.config.isReportOnlyWifi())) {
			// Type 10 becomes a "submit" payload and 11 an "exception" payload; for any other
			// type, the type and data are not set here.
			switch (Integer.valueOf(crashInfo.getType())) {
				case 10 :
					payload.setType("submit");
					payload.setData(CrashStorage.toSubmitJson(crashInfo));
					break;
				case 11 :
					payload.setType("exception");
					payload.setData(CrashStorage.toExceptionJson(crashInfo));
					break;
			}
			JSONArray array = new JSONArray();
			array.put(payload.toJson());
			if (crashPayload != null) {
				array.put(crashPayload.toJson());
			}
			try {
				SystemUtils.updateTimestamp((Long) null);
				int timeout = DeviceInfo.getTimeout(context);
				String json = HttpSender.post(NetUtils
						.buildUrl("/cpi/crash"), array.toString(),
						"submore", timeout);
				if (TextUtils.isEmpty(json)) {
					CrashStorage.save(context, crashInfo);
					return;
				}
				JSONObject result = new JSONObject(json);
				// An "en" of 0 counts as success and marks the pending report sent; any other
				// value saves this crash and marks the pending report failed.
				switch (result.getInt("en")) {
					case 0 :
						if (crashPayload != null) {
							storeCrash.markSent(-1);
						}
						break;
					default :
						CrashStorage.save(context, crashInfo);
						if (crashPayload != null) {
							storeCrash.markFailed(-1);
						}
						break;
				}
			} catch (Exception e) {
				CrashStorage.save(context, crashInfo);
				reportException(e);
			} finally {
				// Set in finally so that reportSync's wait loop ends even when the post or the
				// parsing throws.
				this.reported = true;
			}
		} else {
			CrashStorage.save(this.context, crashInfo);
			reported = true;
		}
	}

	/**
	 * Sends only under the same Wi-Fi rule, with a 30000 ms timeout; any failure, including a null
	 * config, is caught and dropped.
	 */
	public static void reportException(Exception exception) {
		try {
			if (SystemUtils.isWifiConnected()
					|| !AgentState.config.isReportOnlyWifi()) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("et",
						SystemUtils.getStackTraceString(exception));
				final String report = jsonObject.toString();
				if (NetUtils.isNetworkAvailable(AgentState.appContext)) {
					HttpSender
							.post(NetUtils.buildUrl("/cpi/crash"), report,
									"sdkcatch", 30000);
				}
			}
		} catch (Exception e) {
		}
	}

	public void reportSync(int handler, String content, String type) {
		if (this.context == null) {
			reportException(new Exception("mContext is null"));
		} else {
			SystemUtils.updateTimestamp((Long) null);
			new ReportThread(this, handler, content, type).start();
			// Busy-waits in 1 ms steps and ends only once the report thread sets reported.
			while (!this.reported) {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					reportException(e);
				}
			}
		}
	}

	public void reportAsync(int handler, String content, String type) {
		// Unlike reportSync, this returns silently after closed is set and does not wait for the
		// report.
		if (this.context != null && this.closed != true) {
			SystemUtils.updateTimestamp((Long) null);
			(new AsyncReportThread(this, handler, content, type)).start();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// A second crash after a finished report kills the process at once instead of reporting
		// again.
		if (reported) {
			Process.killProcess(Process.myPid());
		} else {
			reportSync(0, SystemUtils.getStackTraceString(throwable), "");
		}

		// With a callback set, this waits two seconds, then invokes it and does not forward to the
		// previous default handler.
		if (callback != null) {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				reportException(e);
			}
			callback.testinUncaughtException();
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
