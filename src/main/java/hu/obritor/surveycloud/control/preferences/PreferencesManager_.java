/*
 * Lazily builds the single PreferencesManager on the first getInstance_ call and hands its context
 * field the application context.
 */
package hu.obritor.surveycloud.control.preferences;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated singleton subclass that injects the application context.
 */
public final class PreferencesManager_ extends PreferencesManager {

    private Context context_;
    private Object rootFragment_;

    private static PreferencesManager_ instance_;

    private PreferencesManager_(Context context) {
        context_ = context;
    }

    private PreferencesManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Built on the first call; every later call returns the same object and ignores its argument.
     */
    public static PreferencesManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is set aside while the bean is built and restored
            // afterwards, so building the bean registers nothing with a view being set up.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an activity alive.
            instance_ = new PreferencesManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Copies the stored context into the field the superclass reads.
        context = context_;
    }

}
