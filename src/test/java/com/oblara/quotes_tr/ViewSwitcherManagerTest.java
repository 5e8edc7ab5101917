/*
 * Checks that `ViewSwitcherManager` shows one item of a `ViewSource` at a time, fades between two
 * reused children, and wraps around at either end. It also checks that setting a source restarts
 * the sequence, that a request made mid-fade is ignored, and that showing without a source throws.
 * The source makes `TextView`s labelled with their index. `shown()` idles the main looper so fades
 * finish, then asserts exactly one child is visible.
 */
package com.oblara.quotes_tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewSwitcherManagerTest {
	private FrameLayout container;
	private ViewSwitcherManager manager;
	private final ViewSwitcherManager.ViewSource source = new ViewSwitcherManager.ViewSource() {
		@Override
		public View createView(View oldView, int index, ViewGroup parent) {
			// Reuses the view it is handed, so the test can check by identity that the manager
			// recycles its hidden child.
			TextView view = oldView != null ? (TextView) oldView : new TextView(parent.getContext());
			view.setText("item " + index);
			return view;
		}

		@Override
		public int getCount() {
			// Three items, so `showNext` goes 2 → 0 and `showPrevious` goes 0 → 2.
			return 3;
		}
	};

	@Before
	public void showContainer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
		container = new FrameLayout(activity);
		activity.setContentView(container);
		manager = new ViewSwitcherManager(container);
	}

	/** The text of the one visible child, once the fades have run. */
	private String shown() {
		shadowOf(Looper.getMainLooper()).idle();
		String shown = null;
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				// Fails if a second child is also visible, proving only one item shows after a
				// fade.
				assertEquals(null, shown);
				shown = ((TextView) container.getChildAt(i)).getText().toString();
			}
		}
		return shown;
	}

	@Test
	public void showsItemsFadingBetweenTwoChildrenAndWrapsAround() {
		manager.setSource(source);
		manager.showIndex(0);
		assertEquals("item 0", shown());
		manager.showNext();
		assertEquals("item 1", shown());
		View hidden = container.getChildAt(0);
		manager.showNext();
		assertEquals("item 2", shown());
		assertEquals(2, container.getChildCount());
		assertSame(hidden, container.getChildAt(0));
		manager.showNext();
		assertEquals("item 0", shown());
		manager.showPrevious();
		assertEquals("item 2", shown());
		assertEquals(2, manager.getCurrentIndex());
	}

	@Test
	public void aNewSourceStartsOverWithItsFirstItem() {
		manager.setSource(source);
		manager.showIndex(1);
		manager.showNext();
		assertEquals("item 2", shown());
		manager.setSource(source);
		manager.showIndex(0);
		assertEquals("item 0", shown());
		manager.showNext();
		assertEquals("item 1", shown());
	}

	@Test
	public void aRequestDuringAFadeIsDropped() {
		manager.setSource(source);
		manager.showIndex(0);
		manager.showNext();
		// Issued before the looper is idled, while the first fade still runs, so it is dropped and
		// the index stays 1.
		manager.showNext();
		assertEquals(1, manager.getCurrentIndex());
		assertEquals("item 1", shown());
	}

	/**
	 * Without a source there are no items to show, so `showIndex` must throw
	 * `IllegalStateException`.
	 */
	@Test(expected = IllegalStateException.class)
	public void showIndexWithoutASourceThrows() {
		manager.showIndex(0);
	}
}
