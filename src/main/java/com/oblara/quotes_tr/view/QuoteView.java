/*
 * A relative layout that gives typed access to its author and quote text views, looking each one
 * up by id whenever its getter is called rather than keeping a reference.
 */
package com.oblara.quotes_tr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblara.quotes_tr.R;

public class QuoteView extends RelativeLayout { 

	public QuoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuoteView(Context context) {
		super(context);
	}

	/**
	 * Returns null if no view with this id sits in the layout.
	 */
	public final TextView getAuthorField() {
	    return (TextView) findViewById(R.id.authorField);
	}

	public final TextView getQuoteField() {
	    return (TextView) findViewById(R.id.quoteTextField);
	}
	
}
