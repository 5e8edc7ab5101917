/*
 * Writes debug and exception messages to the Android log under one shared tag.
 */
package com.oblara.quotes_tr;

import android.util.Log;

public class Logger {

	private static final String LOG_TAG = "Sudo Debug";
	
	public static void debug(String message){
		Log.d(LOG_TAG, message);
	}
	
	public static void exception(Exception ex){
		Log.e(LOG_TAG, ex.getMessage());
	}
}
