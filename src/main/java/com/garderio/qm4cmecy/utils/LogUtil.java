/*
 * Static shorthands for error-level logging under a tag and for a short toast on the given
 * context.
 */
package com.garderio.qm4cmecy.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
