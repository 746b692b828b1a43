/*
 * Subclasses must still implement afterTextChanged, the only TextWatcher callback left abstract,
 * because the before and during callbacks do nothing.
 */
package hu.obritor.surveycloud.gui.common.listener;

import android.text.TextWatcher;

/**
 * Text watcher for callers that only react to afterTextChanged.
 */
public abstract class TextChangedListener implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
