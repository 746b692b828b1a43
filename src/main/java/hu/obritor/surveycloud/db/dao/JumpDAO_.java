/*
 * Hands out a single lazily created JumpDAO instance tied to the application context, wiring its
 * dbManager from the DBManager_ singleton before returning it.
 */
package hu.obritor.surveycloud.db.dao;

import android.content.Context;

import hu.obritor.surveycloud.db.DBManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass of {@link JumpDAO} with injected dependencies.
 */
public final class JumpDAO_ extends JumpDAO {

    private Context context;
    private Object rootFragment;

    private static JumpDAO_ instance;

    private JumpDAO_(Context context) {
        this.context = context;
    }

    private JumpDAO_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

    public static JumpDAO_ getInstance_(Context context) {
        if (instance == null) {
            // Construction runs with no view-change notifier active; the caller's notifier is put
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context keeps the long-lived instance from holding the caller's
            // context.
            instance = new JumpDAO_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        // Must run before the instance is returned, since every JumpDAO method uses dbManager.
        dbManager = DBManager_.getInstance_(context);
    }
}
