/*
 * Checks that wall posts requested before the Facebook login completes are held, then each sent
 * once after the login, with every callback run on the main looper. The test queues two posts at
 * once, checks that the shared `Facebook.FEEDS` map is still empty, then idles the main looper
 * until both callbacks have arrived and compares the feed and the callback threads.
 */
package com.oblara.quotes_tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

	@Test
	public void postsAskedForBeforeLoginAllRunAfterItWithCallbacksOnTheUiThread() throws Exception {
		// `FEEDS` is a static map shared by every test in the process, so posts from an earlier
		// test must be cleared first.
		Facebook.FEEDS.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookHelper helper = new FacebookHelper("app", activity, activity, new String[] { "publish_stream" });
		final List<String> callbacks = Collections.synchronizedList(new ArrayList<String>());
		for (final String message : new String[] { "one", "two" }) {
			helper.postMessageOnWall(message, new Runnable() {
				@Override
				public void run() {
					callbacks.add(message + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@worker"));
				}
			});
		}
		// The login answer is posted to the main looper, which has not been idled yet, so no post
		// may have reached the feed even after this pause.
		Thread.sleep(100);
		assertNull(Facebook.FEEDS.get("me/feed"));
		MainScreenActivityTest.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Idling on each poll runs the login answer and the UI-thread callbacks that the
				// worker threads post back.
				MainScreenActivityTest.idle();
				return callbacks.size() == 2;
			}
		});
		// Each queued post runs on a worker thread of its own, so the two may finish in either order.
		assertEquals(new HashSet<String>(Arrays.asList("one@ui", "two@ui")), new HashSet<String>(callbacks));
		assertEquals(new HashSet<String>(Arrays.asList("one", "two")), new HashSet<String>(Facebook.FEEDS.get("me/feed")));
		// Set equality would hide a duplicate post, so the size check proves each message went out
		// exactly once.
		assertEquals(2, Facebook.FEEDS.get("me/feed").size());
	}
}
