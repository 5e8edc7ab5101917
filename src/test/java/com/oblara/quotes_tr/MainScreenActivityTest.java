/*
 * Drives `MainScreenActivity` under Robolectric and checks the quote pager, the random and share
 * buttons, the share dialog's three choices, the saved position and the ad banner. Each test
 * starts from a fresh, visible activity with the static `Facebook.FEEDS` cleared. Helpers find the
 * page at a position by its layout offset, fake a left swipe with touch events, read
 * `processed.txt` as the expected quotes, and poll with `waitFor` for work that finishes on other
 * threads. `waitFor` and `idle` are static so that `FacebookHelperTest` can share them.
 */
package com.oblara.quotes_tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.android.Facebook;
import com.google.ads.AdView;
import com.oblara.quotes_tr.view.QuoteView;
import com.oblara.quotes_tr.view.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {
	private ActivityController<MainScreenActivity> controller;
	private MainScreenActivity activity;
	private ViewPager pager;

	@Before
	public void start() {
		// Posts from earlier tests stay in this static map unless cleared, which would break the
		// exact feed contents asserted below.
		Facebook.FEEDS.clear();
		startActivity();
	}

	private void startActivity() {
		// `visible()` attaches the window so the pager gets laid out; `page()` needs a real width
		// and child offsets.
		controller = Robolectric.buildActivity(MainScreenActivity.class).setup().visible();
		activity = controller.get();
		pager = (ViewPager) activity.findViewById(R.id.pager);
		// Runs tasks already queued on the main looper, so the first layout and page setup are
		// done before any assertion.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page that the adapter made for a position, found where the pager lays it out. */
	private QuoteView page(int position) {
		idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Children are not kept in position order, so a page is found by its offset. For
			// example, with a width of 480, position 2 sits at left 960.
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
				return (QuoteView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + position);
	}

	private String shownQuote() {
		QuoteView page = page(pager.getCurrentItem());
		return page.getQuoteField().getText() + "|" + page.getAuthorField().getText();
	}

	/**
	 * Presses at 90% of the width and moves in ten 8% steps, 10 ms apart, to 10%. It lifts there
	 * at 110 ms: a fast drag of 80% of the width, which the tests expect to advance the pager by
	 * one page.
	 */
	private void swipeLeft() {
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, w = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 10; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.08f * i), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

	private List<String> fileLines() throws Exception {
		// Each line of the asset is one quote, so the number of lines must equal the adapter's
		// count.
		BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("processed.txt"), "utf-8"));
		List<String> lines = new ArrayList<String>();
		for (String line; (line = reader.readLine()) != null;) {
			lines.add(line);
		}
		return lines;
	}

	private ShareDialog chooseShare(int buttonId) {
		activity.findViewById(R.id.shareButton).performClick();
		ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Each choice must dismiss the dialog, which is why a second share can reopen the same
		// instance.
		shadowOf(dialog).clickOn(buttonId);
		assertFalse(dialog.isShowing());
		return dialog;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times, 10 ms apart, for about 5 seconds. The final `assertTrue` turns a
		// timeout into a failure instead of letting the test go on.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	private static void waitForToasts(final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Idling on each poll lets work posted to the main looper from other threads run,
				// so toasts can actually appear.
				idle();
				return ShadowToast.shownToastCount() == count;
			}
		});
	}

	@Test
	public void startShowsEveryQuoteOfTheFileFromTheFirst() throws Exception {
		List<String> lines = fileLines();
		assertEquals(lines.size(), pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// A line holds the text and author split by "@". The page shows the trimmed text after
		// five spaces, so " A @ B " is expected as "     A|B".
		String[] first = lines.get(0).split("@");
		assertEquals("     " + first[0].trim() + "|" + first[1].trim(), shownQuote());
	}

	@Test
	public void swipingPagesThroughTheQuotesReusingDestroyedPages() throws Exception {
		List<String> lines = fileLines();
		Set<View> pages = new HashSet<View>();
		for (int i = 1; i < lines.size(); i++) {
			swipeLeft();
			assertEquals(i, pager.getCurrentItem());
			assertTrue(shownQuote().startsWith("     " + lines.get(i).split("@")[0].trim() + "|"));
			for (int c = 0; c < pager.getChildCount(); c++) {
				pages.add(pager.getChildAt(c));
			}
		}
		// Fewer distinct page views than quotes proves that views of pages that left the pager are
		// reused.
		assertTrue(pages.size() < lines.size());
	}

	@Test
	public void randomButtonReachesEveryQuote() {
		Set<Integer> shown = new HashSet<Integer>();
		// 300 random picks are expected to hit every position of the file at least once.
		for (int i = 0; i < 300; i++) {
			activity.findViewById(R.id.randomButton).performClick();
			shown.add(pager.getCurrentItem());
		}
		assertEquals(pager.getAdapter().getCount(), shown.size());
	}

	@Test
	public void shareButtonOpensTheShareDialogAgainAfterAChoice() {
		activity.findViewById(R.id.shareButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.choose_app_to_share), shadowOf(dialog).getTitle());
		// `assertSame` checks that the dialog is reused after a choice, not rebuilt.
		assertSame(dialog, chooseShare(R.id.shareWithSmsButton));
		assertSame(dialog, chooseShare(R.id.shareWithEmailButton));
	}

	@Test
	public void emailShareSendsTheCurrentQuoteThroughAChooser() {
		swipeLeft();
		QuoteView page = page(1);
		chooseShare(R.id.shareWithEmailButton);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.choose_email_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		// SMS and email share the same text: the quote, a newline, " -" and the author.
		assertEquals(page.getQuoteField().getText() + "\n -" + page.getAuthorField().getText(), email.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Güzel bir söz", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void smsShareViewsTheCurrentQuoteAsSmsBody() {
		swipeLeft();
		QuoteView page = page(1);
		chooseShare(R.id.shareWithSmsButton);
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(page.getQuoteField().getText() + "\n -" + page.getAuthorField().getText(), sms.getStringExtra("sms_body"));
	}

	@Test
	public void facebookShareLogsInOnceThenPostsAndToasts() throws Exception {
		swipeLeft();
		QuoteView page = page(1);
		// The Facebook post puts a blank line between quote and author, unlike SMS and email.
		String message = page.getQuoteField().getText() + "\n\n" + page.getAuthorField().getText();
		chooseShare(R.id.shareOnFacebookButton);
		// Login completes only on the main looper, which is not idled during the sleep, so nothing
		// may be posted yet.
		Thread.sleep(100);
		assertNull(Facebook.FEEDS.get("me/feed"));
		waitForToasts(1);
		assertEquals(Arrays.asList(message), Facebook.FEEDS.get("me/feed"));
		assertEquals(activity.getString(R.string.sent_to_facebook), ShadowToast.getTextOfLatestToast());

		// The session is now valid, so this share should post without a new login; the feed must
		// reach two entries and a second toast must appear.
		chooseShare(R.id.shareOnFacebookButton);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Facebook.FEEDS.get("me/feed").size() == 2;
			}
		});
		waitForToasts(2);
	}

	@Test
	public void pauseStoresTheIndexThatTheNextStartShows() {
		swipeLeft();
		swipeLeft();
		String shown = shownQuote();
		// Full teardown, then a new activity: the position saved on pause must reopen page 2 with
		// the same quote.
		controller.pause().stop().destroy();
		startActivity();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(shown, shownQuote());
	}

	@Test
	public void adBannerIsShownUnderThePagerAndDestroyedWithTheActivity() {
		ViewGroup adContainer = (ViewGroup) activity.findViewById(R.id.adContainer);
		AdView adView = (AdView) adContainer.getChildAt(0);
		assertTrue(adView.getHeight() > 0);
		// `loadAd` gives the banner a grey background and `destroy` clears it, so a null
		// background shows that destroying the activity destroyed the banner.
		assertTrue(adView.getBackground() != null);
		controller.pause().stop().destroy();
		assertNull(adView.getBackground());
	}
}
