/*
 * Lazily created singleton that builds view animations. It provides a top-menu slide in and out by
 * the view's own height with optional end callbacks, a vertical toggle to an absolute offset,
 * small fixed pixel moves, a one-second fade-in, and loaders for animation resources. Each call
 * returns a new object, so callers can run them independently; the singleton keeps no other state.
 */
package com.lannovan.booking.utility;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.lannovan.booking.R;

public class AnimationHelper {
	private AnimationHelper() {
		super();
	}
	
	public final static int ANI_DURATION = 1000;
	  
	/**
	 * Set on the first getInstance call and returned unchanged afterwards.
	 */
	public static AnimationHelper clsAnimation;	
	  
	public static AnimationHelper getInstance(){
		if(clsAnimation == null){
			clsAnimation = new AnimationHelper();	    	
		}
		return clsAnimation;
	}

	public AnimationSet getShowTopMenuAni(Runnable run) {

		AnimationSet set = new AnimationSet(true);
		// Y goes from -1.0 to 0 of the view's own height, so the view slides down from just above
		// its resting place into position over 300 ms.
		Animation tanim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		tanim.setDuration(300);
		if ( run != null ) {
			// With a null runnable no listener is attached; otherwise the runnable runs once, when
			// the translation ends.
			tanim.setAnimationListener( new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					run.run();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}} );
		}
		set.addAnimation(tanim);	

		return set;

	}
    
    public AnimationSet getTopToggleAni(float mTmpHeight) {
    	AnimationSet set = new AnimationSet(true);
    	// Starts at the view's current position and ends mTmpHeight pixels below it (a negative
    	// value moves it up), over 280 ms.
    	Animation ranim = new TranslateAnimation(
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, mTmpHeight);
    	ranim.setDuration(280);

		set.addAnimation(ranim);
		return set;
    }	
    
    public AnimationSet getHideTopMenuAni(Runnable run) {
    	AnimationSet set = new AnimationSet(true);
    	// Reverse of the show animation: the view slides up by its full height over 300 ms, and
    	// the runnable runs at the end.
    	Animation tanim = new TranslateAnimation(
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
    	tanim.setDuration(300);
		if ( run != null ) {
			tanim.setAnimationListener( new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					run.run();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}} );
		}
    	set.addAnimation(tanim);

    	return set;
    }

	public AnimationSet getBottom_downToup(){
		AnimationSet set = new AnimationSet(true);
		// Alpha going from 1.0 to 1.0 leaves opacity unchanged for 500 ms.
		Animation alhpa = new AlphaAnimation(1.0f, 1.0f);
		alhpa.setDuration(500);

		set.addAnimation(alhpa);
		// This constructor takes absolute pixels in the order fromX, toX, fromY, toY, so the view
		// moves from 1 px above to 1 px below its place.
		set.addAnimation(new TranslateAnimation(0, 0, -1, +1));

		return set;
	}

	public AnimationSet getBottom_upTodown(){
		AnimationSet set = new AnimationSet(true);
		Animation alhpa = new AlphaAnimation(1.0f, 1.0f);
		alhpa.setDuration(500);

		set.addAnimation(alhpa);
		// Moves from 1 px below back to the resting position.
		set.addAnimation(new TranslateAnimation(0, 0, 1, 0));

		return set;
	}

	public AnimationSet getFadeInAni() {
		AnimationSet set = new AnimationSet(true);
		Animation tranm = new AlphaAnimation(0.0f, 1.0f);
		tranm.setDuration(1000);

		set.addAnimation(tranm);

		return set;
	}

	public Animation getPushIn(Context context) {
		// Each resource-backed getter loads a fresh Animation from R.anim on every call.
		return AnimationUtils.loadAnimation(context, R.anim.top_menu_slide_top_to_bottom);
	}

	public Animation getPushOut(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.top_menu_slide_bottom_to_top);
	}

	public Animation getSlideRightToLeft(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.slide_right_to_left);
	}

	public Animation getSlideLeftToRight(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.slide_left_to_right);
	}

	public Animation getWebviewRightToLeft(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.webview_right_to_left);
	}

	public Animation getAnimation(Context context, int animationId) {
		return AnimationUtils.loadAnimation(context, animationId);
	}

}
