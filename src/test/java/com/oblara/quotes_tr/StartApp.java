package com.oblara.quotes_tr;

import android.support.v4.view.ViewPager;

import com.oblara.quotes_tr.view.QuoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches MainScreenActivity under Robolectric and prints the quote on
 * screen. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().visible().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			QuoteView page = (QuoteView) pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				System.out.println(page.getQuoteField().getText() + "\n  - " + page.getAuthorField().getText());
			}
		}
	}
}
