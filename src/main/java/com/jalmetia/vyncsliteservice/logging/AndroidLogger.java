package com.jalmetia.vyncsliteservice.logging;

import android.util.Log;

/**
 * Verbose logging to the Android log, optionally tagged with the process thread id and the Java
 * thread id of the caller.
 */
public class AndroidLogger {

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void v(String tag, String msg, int tid, long threadId) {
		Log.v(tag, msg + ": on thread " + tid + " tid " + threadId);
	}

	public static void v(String tag, String msg, Exception e) {
		Log.v(tag, msg, e);
	}
}
