/*
 * Frees an image view's drawable reference whenever the view is detached, so recycled list rows do
 * not keep old bitmaps alive. Binding code has to set the image again after reattachment.
 */
package hu.obritor.surveycloud.gui.modules.questionnaire.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that lets go of its image when it leaves the window, so the bitmaps of icons that
 * are no longer shown can be freed; the adapter loads the image again when the view is bound.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleared before the parent detach runs, so the view holds no drawable from here on.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
