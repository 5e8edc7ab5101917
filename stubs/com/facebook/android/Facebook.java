package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's session and Graph API; Facebook's servers can't be had here.
 * authorize() stands in for the login dialog: it answers later on the UI thread, as the dialog
 * would. A POST to a feed keeps the message in memory, in FEEDS, and answers with the new post's id.
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	/** The posts of each feed, by graph path, oldest first. */
	public static final Map<String, List<String>> FEEDS = new HashMap<String, List<String>>();

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String mAppId;
	private volatile boolean mSessionValid;

	public Facebook(String appId) {
		mAppId = appId;
	}

	public boolean isSessionValid() {
		return mSessionValid;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode,
			final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mSessionValid = true;
				listener.onComplete(new Bundle());
			}
		});
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (!mSessionValid) {
			throw new IOException("No valid session");
		}
		if (!"POST".equals(httpMethod) || !graphPath.endsWith("/feed")) {
			throw new IOException("Not served here: " + httpMethod + " " + graphPath);
		}
		synchronized (FEEDS) {
			List<String> feed = FEEDS.get(graphPath);
			if (feed == null) {
				feed = new ArrayList<String>();
				FEEDS.put(graphPath, feed);
			}
			feed.add(parameters.getString("message"));
			return "{\"id\":\"" + mAppId + "_" + feed.size() + "\"}";
		}
	}
}
