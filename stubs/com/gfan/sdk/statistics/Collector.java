/*
 * Stand-in for the Gfan app store's statistics SDK (com.gfan.sdk.statistics.Collector), which no
 * registry serves. It only logs the calls the activities make; nothing is collected or sent.
 */
package com.gfan.sdk.statistics;

import android.content.Context;
import android.util.Log;

public class Collector {
	private static final String TAG = "Collector";

	public static void onError(Context context) {
		Log.d(TAG, "onError " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
