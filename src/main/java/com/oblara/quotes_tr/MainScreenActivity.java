/*
 * Shows quotes from an asset file in a ViewPager, one page per quote, with a random-jump button
 * and a share dialog for email, Facebook or SMS. onCreate wires the views and loads the banner ad.
 * It then parses the asset into mQuotes and notifies the adapter, which shares that same list. The
 * page-change listener keeps mLastIndex on the selected page. Every share method reads the quote
 * at that index, and onPause stores the index in preferences so that onCreate can restore the
 * position on the next launch. Pages are inflated, or taken from a cache of views that destroyItem
 * has removed.
 */
package com.oblara.quotes_tr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.oblara.quotes_tr.view.QuoteView;
import com.oblara.quotes_tr.view.ShareDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainScreenActivity extends Activity {
	/**
	 * The permission requested for posting to the wall.
	 */
	private static final String[] FACEBOOK_PERMISSONS = { "publish_stream" };


	private Button  mRandomButton;
	private Button mShareButton;
	private ViewPager mPager;
	
	/**
	 * Filled once in onCreate. The adapter holds this same object, so it must not be replaced by a
	 * new list.
	 */
	private List<Quote> mQuotes = new ArrayList<Quote>();
	private AdView mAdView;
	/**
	 * Index of the page last reported as selected, or the one restored from preferences. All share
	 * methods read it, and onPause saves it.
	 */
	private int mLastIndex;
	
	private FacebookHelper mFacebookHelper;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		
		mFacebookHelper = new FacebookHelper("YOUR_FACEBOOK_APP_ID", this, this, FACEBOOK_PERMISSONS);
		
		mRandomButton = (Button)findViewById(R.id.randomButton);
		mPager = (ViewPager)findViewById(R.id.pager);

		mRandomButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showRandomQuote();				
			}
		});

		mShareButton = (Button)findViewById(R.id.shareButton);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Uses the managed dialog API, so onCreateDialog builds the share dialog on first
				// use.
				showDialog(SHARE_DIALOG);				
			}
		});
		
		// The adapter holds the same list object as mQuotes and is notified once the quotes are
		// parsed.
		QuotesAdapter adapter = new QuotesAdapter(this, mQuotes);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pageIndex) {
				mLastIndex = pageIndex;				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {				
			}
		});
		
		//Admob
		mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		ViewGroup adLayout = (ViewGroup)findViewById(R.id.adContainer);
		adLayout.addView(mAdView);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");				
		mAdView.loadAd(adRequest);
		
		// Parsing runs on the main thread before the notify. The adapter count goes straight from
		// 0 to the full list.
		parseQuotesFile();
		adapter.notifyDataSetChanged();
		
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		// Defaults to the first quote when nothing has been saved yet.
		mLastIndex = settings.getInt("lastIndex", 0);
		mPager.setCurrentItem(mLastIndex);
	}	

	protected void shareQuoteOnFacebook() {
		final Quote q = mQuotes.get(mLastIndex);
		// Puts the author after a blank line, while email and SMS put it on the next line after a
		// dash.
		String messageBody = q.text + "\n\n" + q.author;
		final String notification = getResources().getString(R.string.sent_to_facebook);
		
		
		// The toast runs once the post request has finished, on this activity's thread, which
		// created the helper.
		mFacebookHelper.postMessageOnWall(messageBody, new Runnable() {			
			@Override
			public void run() {
				Toast.makeText(MainScreenActivity.this, notification, Toast.LENGTH_LONG).show();				
			}
		});
		
		
	}

	private void shareQuoteByEmail() {
		Quote q = mQuotes.get(mLastIndex);
		String messageBody  = q.text + "\n"+" -" + q.author;
		
		Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND);
		emailIntent.setType("application/octet-stream");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Güzel bir söz");
		// The chooser lets the user pick a mail app each time, under a localized title.
		startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_app)));
	
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner view created in onCreate.
		mAdView.destroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("lastIndex", mLastIndex);
		// commit writes synchronously, so the index is stored before this method returns.
		editor.commit();	
	}

	protected void showNextQuote() {				
		// Clamped to the last index: with 10 quotes and mLastIndex 9, min(10, 9) stays at 9.
		int next = Math.min(mLastIndex+1, mQuotes.size()-1); 
		mPager.setCurrentItem(next);
	}

	protected void showPreviosQuote() {
		// Clamped at 0: from index 0, max(-1, 0) stays at 0.
		int previos = Math.max(mLastIndex-1, 0);
		mPager.setCurrentItem(previos);
	}

	protected void showRandomQuote() {		
		// Gives 0..size-1, each with the same weight.
		int index = (int)(Math.random()*mQuotes.size());
		mPager.setCurrentItem(index);
	}


	
	
	/**
	 * Reads the asset line by line as UTF-8 and appends one Quote per line to mQuotes. On an
	 * IOException the quotes read so far are kept, and the stream is still closed in finally.
	 */
	private void parseQuotesFile() {
		InputStream is = null;
		try {
			is = getAssets().open("processed.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line = null;
			int lineCount = 0;
			while ((line = reader.readLine()) != null) {				
				lineCount++;
				Quote q = parseLine(line);
				mQuotes.add(q);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	// Each line has the form "text@author"
	private Quote parseLine(String line){
		// Each line must have author text after '@', or tokens[1] does not exist. With more than
		// one '@', only the first two parts are used.
		String tokens[] = line.split("@");		
		// Five spaces are put before the trimmed text to indent its first line.
		String text = "     " + tokens[0].trim();
		String author = tokens[1].trim();
		
		return new Quote(text, author);
	}
	
	private static final int SHARE_DIALOG = 0;
	@Override
	protected Dialog onCreateDialog(int id) {	
		Dialog dialog  = null;
		// Only SHARE_DIALOG is built here. Any other id goes to the Activity default, which
		// returns null.
		if(id == SHARE_DIALOG){
			ShareDialog shareDialog = new ShareDialog(this);
			dialog = shareDialog;
			shareDialog.setOnResultListener(new ShareDialog.ResultListener() {				
				@Override
				public void onShareMethodSelected(int method) {
					shareQuote(method);
				}
			});
		}else{
			dialog = super.onCreateDialog(id);	
		}
	
		return dialog;
	}

	protected void shareQuote(int method) {
		// Any method value other than EMAIL or FACEBOOK is treated as SMS.
		if(method == ShareDialog.EMAIL){
			shareQuoteByEmail();
		}else if(method == ShareDialog.FACEBOOK){
			shareQuoteOnFacebook();
		}else {
			shareQuoteBySms();			
		}
	}

	private void shareQuoteBySms() {
		Quote q = mQuotes.get(mLastIndex);
		String messageBody  = q.text + "\n"+" -" + q.author;
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");	        
	
		// The sms_body extra pre-fills the text in the messaging app that handles this type.
		smsIntent.putExtra("sms_body",messageBody); 
		startActivity(smsIntent);
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	
	}
	
	/**
	 * Maps each quote to a QuoteView page. It reads the list it was given, so getCount follows
	 * later additions once the adapter is notified.
	 */
	private class QuotesAdapter extends PagerAdapter {
		private Context mContext;
		private List<Quote> mQuotes;
		
		/**
		 * Views removed by destroyItem. instantiateItem reuses them before inflating new ones, so
		 * the number of inflated views stays near the number of pages the pager keeps attached.
		 */
		private List<QuoteView> recycleCache;
		
		
		public QuotesAdapter(Context context, List<Quote> quotes) {		
			recycleCache = new ArrayList<QuoteView>();
			mContext = context;
			mQuotes = quotes;			
		}

		@Override
		public int getCount() {			
			return mQuotes.size();
		}


		@Override
		public Object instantiateItem(View container, int position) {
			LayoutInflater  inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewGroup viewGroup = (ViewGroup)container;
			QuoteView quoteView = null;
			if(recycleCache.isEmpty()){
				// Inflated without attaching to the parent, because the view is added explicitly
				// below.
				quoteView = (QuoteView)inflater.inflate(R.layout.quote_view, viewGroup, false);
			}else{
				// Taking from the end means no other cached view shifts in the list.
				quoteView = recycleCache.remove(recycleCache.size()-1);
			}
			
			Quote q = mQuotes.get(position);
			quoteView.getQuoteField().setText(q.text);
			quoteView.getAuthorField().setText(q.author);
			// The returned view is itself the key object, which isViewFromObject matches by
			// identity.
			viewGroup.addView(quoteView,0);
			return quoteView;			
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			QuoteView quoteView = (QuoteView)object;
			((ViewGroup)container).removeView(quoteView);
			recycleCache.add(quoteView);
		}

		@Override
		public void finishUpdate(View container) {			
		}

		@Override
		public Parcelable saveState() {			
			// No adapter state is saved. The page position is kept through preferences instead.
			return null;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		
	}

}
