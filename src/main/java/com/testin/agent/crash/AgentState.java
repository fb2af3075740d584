/*
 * Static fields give the crash classes one shared application context and one shared Config,
 * created when the class loads.
 */
package com.testin.agent.crash;

import android.content.Context;

/**
 * State the crash reporter shares between its classes: the application context and the report
 * settings.
 */
public class AgentState {

	public static Context appContext;

	public static Config config = new Config();

	/**
	 * Report settings; by default reports go out on any network.
	 */
	public static class Config {
		private boolean reportOnlyWifi;

		public boolean isReportOnlyWifi() {
			return reportOnlyWifi;
		}
	}
}
