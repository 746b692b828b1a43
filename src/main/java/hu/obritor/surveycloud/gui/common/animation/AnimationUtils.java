/*
 * Both methods build an Animation whose applyTransformation rewrites the view's layout height on
 * each frame and requests a new layout. They pass it to start with a duration and an optional
 * listener. willChangeBounds returns true because the view's bounds change on every frame.
 */
package hu.obritor.surveycloud.gui.common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands and collapses a view by animating its height.
 */
public class AnimationUtils {

	/**
	 * Makes the view visible and grows it from 0 to its wrapped height. The listener may be null.
	 */
	public static void expand(final View view, int duration, Animation.AnimationListener listener) {
		View parent = (View) view.getParent();
		// Measured at the parent's exact width with unbounded height to get the full wrapped
		// height; if the parent has not been laid out yet, its width of 0 gives a wrong height.
		view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = view.getMeasuredHeight();

		// Set to 0 before the view becomes visible, so it does not show at full size for one
		// frame.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Example: target 200 px at the halfway point gives 100 px. On the last frame
				// WRAP_CONTENT is restored so the view can later resize with its content.
				view.getLayoutParams().height = interpolatedTime == 1
						? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		start(view, animation, duration, listener);
	}

	/**
	 * Shrinks the view from its current height to 0, then hides it (GONE). The listener may be
	 * null.
	 */
	public static void collapse(final View view, int duration, Animation.AnimationListener listener) {
		// Uses the last measured height, so the view should have been laid out once already.
		final int initialHeight = view.getMeasuredHeight();
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					// The layout height is left at its last small value here; a later expand sets
					// it again.
					view.setVisibility(View.GONE);
				} else {
					// Example: 200 px at a quarter of the way through gives 200 - 50 = 150 px.
					view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		start(view, animation, duration, listener);
	}

	private static void start(View view, Animation animation, int duration, Animation.AnimationListener listener) {
		// Duration in milliseconds.
		animation.setDuration(duration);
		if (listener != null) {
			animation.setAnimationListener(listener);
		}
		view.startAnimation(animation);
	}
}
