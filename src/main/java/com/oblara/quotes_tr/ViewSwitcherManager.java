/*
 * Shows one view at a time from a ViewSource inside a FrameLayout and cross-fades between two
 * child views that take turns. showIndex maps the index, which wraps in the circular mode the
 * constructor turns on. It then asks the source to build or refill a view, fades out the shown
 * child and fades in the other. The animation listener drives this two-step fade, and showIndex
 * calls made while a fade runs are dropped. mShownChildIndex records which of the two children is
 * visible, and setSource must be called before showIndex.
 */
package com.oblara.quotes_tr;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;

public class ViewSwitcherManager implements AnimationListener {		
	
	public interface ViewSource{
		/**
		 * oldView is the hidden child to refill once two children exist. Otherwise it is null and
		 * a new view must be returned.
		 */
		View createView(View oldView, int index, ViewGroup parent);
		int getCount();
	}
	
	private static final int ANIM_IDLE = 0;
	private static final int ANIM_IN = 1;
	private static final int ANIM_OUT = 2;
	private Animation mInAnim;
	private Animation mOutAnim;
	private int mCurrentIndex = 0;
	private ViewSource mSource;
	private FrameLayout mContainer;
	private View mChildOut;
	private View mChildIn;
	/**
	 * ANIM_OUT while the old view fades out, ANIM_IN while the new one fades in, ANIM_IDLE
	 * otherwise.
	 */
	private int mAnimState;
	private boolean mCircular;

	public ViewSwitcherManager(FrameLayout container){
		mCircular = true;
		mAnimState = ANIM_IDLE;
		mContainer = container;
		mInAnim = new AlphaAnimation(0, 1);
		mInAnim.setDuration(180);
		mOutAnim = new AlphaAnimation(1, 0);
		mOutAnim.setDuration(180);
		mInAnim.setAnimationListener(this);
		mOutAnim.setAnimationListener(this);
	}
	
	public void setSource(ViewSource source){
		mSource = source;
		// Clearing the children makes the next showIndex act as a first call.
		mContainer.removeAllViews();
		mCurrentIndex = 0;
		mShownChildIndex = 0;
	}
	
	private int mShownChildIndex = 0;

	public void showIndex(int index){
		if(mSource == null){
			throw new IllegalStateException("A source has not been set");
		}
		// The index already shown is skipped, but after setSource nothing is shown yet.
		if(index == mCurrentIndex && mContainer.getChildCount() > 0){
			return;
		}
		
		if(mCircular){
		   // Wraps one step past either end: with 10 items, -1 gives (10-1)%10 = 9, and 10 gives
		   // 20%10 = 0.
		   index = (mSource.getCount()+index)%mSource.getCount();
		}else{
			if(index < 0 || index > mSource.getCount()-1){
				return;
			}
		}
		
		
		// A request made during a fade is dropped without being remembered, and mCurrentIndex
		// keeps its old value.
		if(mAnimState != ANIM_IDLE){
			return;
		}
		mCurrentIndex = index;
		// Read before any view is added, so the first call adds a view and shows it without
		// animation.
		boolean firstTime = (mContainer.getChildCount() == 0);
		View oldView = null;
		View newView = null;
		
		// Reuse the hidden child once both children exist
		if(mContainer.getChildCount() >= 2){
			oldView = mContainer.getChildAt((mShownChildIndex+1)%2);
			// The hidden child is refilled in place and is not added again.
			newView = mSource.createView(oldView, mCurrentIndex, mContainer);
		}else{
			// On the second call this adds child 1, the one not shown. The animation below then
			// fades it in.
			newView = mSource.createView(null, mCurrentIndex, mContainer);
			mContainer.addView(newView);
		}
		
		if(!firstTime){
			startSwitchAnimation(mContainer.getChildAt(mShownChildIndex), mContainer.getChildAt((mShownChildIndex+1)%2));
			// Flips between 0 and 1, so the next switch reuses the child that just faded out.
			mShownChildIndex = (mShownChildIndex+1)%2;
		}
		
		
		
	}
	
	public void showPrevious(){
		showIndex(mCurrentIndex-1);
	}
	
	public void showNext(){
		showIndex(mCurrentIndex+1);
	}
	
	private void startSwitchAnimation(View out, View in) {
		mChildOut = out;
		mChildIn = in;
		mAnimState = ANIM_OUT;
		// The incoming view stays invisible until the out animation ends.
		mChildIn.setVisibility(View.INVISIBLE);
		mChildOut.setVisibility(View.VISIBLE);
		mChildOut.startAnimation(mOutAnim);		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Both animations share this listener, so the state tells which one ended. The end of the
		// fade-out starts the fade-in, and the end of the fade-in returns to idle.
		if(mAnimState == ANIM_IN){
			mAnimState = ANIM_IDLE;
		}else{
			mAnimState = ANIM_IN;
			mChildIn.setVisibility(View.VISIBLE);
			mChildOut.setVisibility(View.INVISIBLE);
			mChildIn.startAnimation(mInAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}

	@Override
	public void onAnimationStart(Animation animation) {		
	}

	public int getCurrentIndex() {	
		return mCurrentIndex;
	}

}
