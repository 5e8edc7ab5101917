package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view. No ad server can be had here, so a loaded ad is a
 * plain grey placeholder of the banner's size, and destroy() clears it.
 */
public class AdView extends View {
	private final AdSize mAdSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mAdSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (mAdSize.width * density), widthMeasureSpec),
				resolveSize((int) (mAdSize.height * density), heightMeasureSpec));
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	public void destroy() {
		setBackground(null);
	}
}
