/*
 * Stand-in for BugSense's crash reporting (BugSenseHandler), whose reports went to a server that
 * can't be reached here. This is a stand-in: an uncaught crash is logged with the API key and then
 * handed on to the handler that was installed before.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	private static final String TAG = "BugSense";

	/**
	 * Installs the crash handler once; while it is the default handler, later calls do nothing.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof CrashHandler) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(apiKey, current));
		Log.i(TAG, "Crash reporting started for " + context.getPackageName());
	}

	private static class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final String apiKey;
		private final Thread.UncaughtExceptionHandler previous;

		CrashHandler(String apiKey, Thread.UncaughtExceptionHandler previous) {
			this.apiKey = apiKey;
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e(TAG, "Crash in thread " + thread.getName() + " (key " + apiKey + ")", ex);
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}
}
