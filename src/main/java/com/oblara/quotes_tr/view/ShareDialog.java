/*
 * Shows a dialog where the user picks one of three ways to share, and reports the pick as an
 * integer code. onCreate inflates the layout and makes the dialog itself the click listener of all
 * three buttons. A click maps the button to its code, cancels the dialog, then hands the code to
 * the listener set through setOnResultListener. That listener must be set before any button is
 * clicked.
 */
package com.oblara.quotes_tr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblara.quotes_tr.R;

public class ShareDialog extends Dialog implements View.OnClickListener{
	
	/**
	 * Codes passed to ResultListener.onShareMethodSelected to name the chosen method.
	 */
	public static final int FACEBOOK = 1;
	public static final int SMS = 2;
	public static final int EMAIL = 3;
	private Button mFacebookButton;
	private Button mSmsButton;
	private Button mEmailButton;
	private ResultListener mResultListener;

	public ShareDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	public ShareDialog(Context context) {
	    super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    setContentView(R.layout.share_dialog);

	    setTitle(R.string.choose_app_to_share);
	    
	    mFacebookButton = (Button) findViewById(R.id.shareOnFacebookButton);
	    mFacebookButton.setOnClickListener(this);
	    mSmsButton = (Button) findViewById(R.id.shareWithSmsButton);
	    mSmsButton.setOnClickListener(this);
	    mEmailButton = (Button) findViewById(R.id.shareWithEmailButton);
	    mEmailButton.setOnClickListener(this);
	}

	public void setOnResultListener(ResultListener listener) 
	{
	    mResultListener = listener;
	}

	@Override
	public void onClick(View v) {
	    int result = 0;
	    
	    if (v == mEmailButton) {
			result = EMAIL;
		}
		else if(v == mFacebookButton){
			result = FACEBOOK;
		}
		else{
			result = SMS;
		}
	    cancel();
	    mResultListener.onShareMethodSelected(result);
	}
	
	public interface ResultListener {
	    void onShareMethodSelected(int shareMethod);
	}
}
