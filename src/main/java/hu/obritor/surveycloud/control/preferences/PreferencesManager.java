/*
 * Wraps the app's default SharedPreferences for typed reads and writes, and passes change
 * notifications on per key. It registers itself as the preference listener. It keeps a map from
 * each key to the listeners added for that key, and onSharedPreferenceChanged calls only the
 * listeners of the changed key. Writes use apply, so the new value is readable at once while the
 * disk write happens in the background.
 */
package hu.obritor.surveycloud.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Singleton access to the default shared preferences, the same store LocaleManager reads.
 * Change listeners are registered for one key each and are held here until removed.
 */
@EBean(scope = EBean.Scope.Singleton)
public class PreferencesManager implements SharedPreferences.OnSharedPreferenceChangeListener {

	@RootContext
	Context context;

	/**
	 * A key's set is created on its first add and stays in the map even after remove empties it;
	 * the LinkedHashSet calls listeners in the order they were first added.
	 */
	private final Map<String, Set<SharedPreferences.OnSharedPreferenceChangeListener>> changeListeners = new HashMap<>();

	private SharedPreferences getPreferences() {
		// Looked up on every call rather than kept in a field.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns null when the key is not set.
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	public String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the default.
		return getPreferences().getInt(key, defValue);
	}

	/**
	 * A null value removes the key.
	 */
	public void set(String key, String value) {
		// apply updates the in-memory value at once and writes to disk in the background, so a
		// process killed right after may lose the change.
		getPreferences().edit().putString(key, value).apply();
	}

	public void set(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	public void set(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	/**
	 * Removes every stored value; the registered listeners stay.
	 */
	public void clear() {
		getPreferences().edit().clear().apply();
	}

	/**
	 * The listener is called with each change of the given key; adding it twice for a key
	 * registers it once.
	 */
	public void addChangeListener(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners = changeListeners.get(key);
		if (listeners == null) {
			listeners = new LinkedHashSet<>();
			changeListeners.put(key, listeners);
		}
		// A listener already in the set is ignored, so each registered listener is called once per
		// change.
		listeners.add(listener);
		// The preferences keep their listeners weakly; this singleton stays reachable, and
		// registering again has no effect.
		getPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	public void removeChangeListener(String key, SharedPreferences.OnSharedPreferenceChangeListener listener) {
		Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners = changeListeners.get(key);
		if (listeners != null) {
			// This manager stays registered with the preferences even when a key has no listeners
			// left.
			listeners.remove(listener);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Set<SharedPreferences.OnSharedPreferenceChangeListener> listeners = changeListeners.get(key);
		// Changes to keys without listeners end here.
		if (listeners == null) {
			return;
		}
		// A copy, because a listener may remove itself or others while being called (recreate).
		for (SharedPreferences.OnSharedPreferenceChangeListener listener : new ArrayList<>(listeners)) {
			listener.onSharedPreferenceChanged(sharedPreferences, key);
		}
	}
}
