/*
 * Subclasses must still implement onAnimationEnd, the one AnimationListener callback left abstract
 * here, since start and repeat do nothing.
 */
package hu.obritor.surveycloud.gui.common.listener;

import android.view.animation.Animation;

/**
 * Animation listener for callers that only care about the end of the animation.
 */
public abstract class CustomAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
