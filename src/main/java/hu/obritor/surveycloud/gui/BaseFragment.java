/*
 * Fragment counterpart of BaseActivity's helpers for the questionnaire screens, built on the
 * platform android.app.Fragment. The message and keyboard helpers go through getActivity(), so
 * they need the fragment attached; before attach or after detach getActivity() returns null.
 */
package hu.obritor.surveycloud.gui;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Base of the questionnaire fragments: messages, strings, keyboard, and a callback once a view
 * has been laid out and its size is known.
 */
public abstract class BaseFragment extends Fragment {

	public void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	public String getStr(int resId) {
		return getResources().getString(resId);
	}

	public void hideKeyBoard() {
		// Unlike BaseActivity.hideKeyBoard, this leaves the window's soft input mode alone, so the
		// keyboard can open again when a field gets focus.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * Calls onViewRendered with the view after each layout pass of it, so its size is known there.
	 * The call is posted to run once the pass is over: a layout that onViewRendered asks for (a
	 * grid given its item size, an image its bitmap) would be dropped if asked for during the pass.
	 */
	protected void addViewRenderedListener(View view) {
		// The listener is never removed, so calling this twice for one view runs onViewRendered
		// twice per layout pass.
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(final View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				v.post(new Runnable() {
					@Override
					public void run() {
						onViewRendered(v);
					}
				});
			}
		});
	}

	/**
	 * Override to work with the measured size of a view given to addViewRenderedListener.
	 */
	protected void onViewRendered(View view) {
	}
}
