/*
 * Posts a message to the user's Facebook wall and logs in first when there is no valid session.
 * postMessageOnWall posts at once, or queues the post as a Runnable and opens the login dialog.
 * When the dialog completes, onLoginComplete drains that queue in the order the posts were added.
 * Each post sends its request on a new background thread and hands the callback to a Handler
 * created in the constructor, so the callback runs on the thread that built the helper. Login
 * errors and cancels are only logged, and queued posts stay queued until a later login completes.
 */
package com.oblara.quotes_tr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FacebookHelper {

	private Facebook mFacebookApi;
	private Activity mActivity;
	private Context mContext;
	private String[] mPermissions;
	private Handler mHandler;
	/**
	 * Posts waiting for a completed login. postMessageOnWall adds to it and onLoginComplete
	 * empties it.
	 */
	private List<Runnable> mQueuedTasks;

	private Facebook.DialogListener mLoginDialogListener = new Facebook.DialogListener(){

		@Override
		public void onFacebookError(FacebookError e) {
			Logger.debug("Facebook Error: " + e.toString());
		}

		@Override
		public void onError(DialogError e) {
			Logger.debug("FacebookDialog Error: " + e.toString());
		}

		@Override
		public void onComplete(Bundle values) {
			// Only a completed dialog runs the queued posts.
			onLoginComplete();
		}

		@Override
		public void onCancel() {
			Logger.debug("Facebook cancel");
		}
	};
	
	public FacebookHelper(String apiKey, Activity activity, Context context, String[] permissions){
		mQueuedTasks = new ArrayList<Runnable>();
		mHandler = new Handler();

		mFacebookApi = new Facebook(apiKey);
		mPermissions = permissions;
		mActivity = activity;
		mContext = context;
	}
	
	protected void onLoginComplete() {
		Logger.debug("On login complete");
		// Each task is removed from the front before it runs, which keeps first-in order.
		while (!mQueuedTasks.isEmpty()) {
			Runnable task = mQueuedTasks.remove(0);
			Logger.debug("Running task");
			task.run();
		}
	}

	public final void login() {
		// With a valid session nothing happens, so repeated calls do not reopen the dialog.
		if(!mFacebookApi.isSessionValid()){
			mFacebookApi.authorize(mActivity, mPermissions, Facebook.FORCE_DIALOG_AUTH, mLoginDialogListener);
		}
	}

	private void postMessageImpl(final String message, final Runnable callback){
		final Bundle parameters = new Bundle(); 
		parameters.putString("message", message);

		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {						
					// The request blocks on the network, which is why it runs on its own thread
					// and not on the caller's.
					String response = mFacebookApi.request("me/feed",parameters,"POST");						
					Logger.debug("Response: " + response);	
					// The callback is posted only after the request returns without an
					// IOException. After a failure it never runs.
					mHandler.post(callback);
				} catch (IOException e) {
					e.printStackTrace();
				}				
			}

		});

		t.start();
	}

	public final void postMessageOnWall(final String message, final Runnable callback){
		if(mFacebookApi.isSessionValid()){
			postMessageImpl(message, callback);			
		}else{
			// The message and callback are captured here and sent only once login completes.
			mQueuedTasks.add(new Runnable() {

				@Override
				public void run() {
					postMessageImpl(message, callback);
				}
			});
			login();
		}
	}
}
