/*
 * Singleton subclass of TranslationManager: the first getInstance_ call creates it with the
 * application context and fills its application, preferences and language DAO fields, and later
 * calls return that same object.
 */
package hu.obritor.surveycloud.control.questionnaire;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.LanguageDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TranslationManager_ extends TranslationManager {
    private Context context_;
    private Object rootFragment_;
    private static TranslationManager_ instance_;

    private TranslationManager_(Context context) {
        context_ = context;
    }

    private TranslationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TranslationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null during construction and init, then the
            // previous one is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TranslationManager_(context.getApplicationContext());
            instance_.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Shared instances, so preference and language lookups match those used by the other managers.
     */
    private void init() {
        scApplication = SCApplication_.getInstance();
        preferencesManager = PreferencesManager_.getInstance_(context_);
        languageDAO = LanguageDAO_.getInstance_(context_);
    }

}
