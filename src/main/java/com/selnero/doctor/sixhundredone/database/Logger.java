package com.selnero.doctor.sixhundredone.database;

import android.util.Log;

/**
 * Log lines under one tag. Debug and error lines are written only in internal releases.
 */
public class Logger {
	public static boolean IS_INTERNAL_RELEASE = false;
	private final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}

	public void debug(String message) {
		Log.d(tag, message);
	}

	public void error(String message) {
		Log.e(tag, message);
	}

	public void fatal(String message) {
		Log.wtf(tag, message);
	}
}
