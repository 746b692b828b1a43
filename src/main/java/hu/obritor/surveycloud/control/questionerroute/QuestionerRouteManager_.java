/*
 * Generated singleton holder for QuestionerRouteManager. The first getInstance_ call builds the
 * one instance with the application context and fills its four injected fields, and later calls
 * return that same instance.
 */
package hu.obritor.surveycloud.control.questionerroute;

import android.content.Context;
import android.telephony.TelephonyManager;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionerRouteManager_ extends QuestionerRouteManager {

    private Context context_;
    private Object rootFragment_;
    private static QuestionerRouteManager_ instance_;

    private QuestionerRouteManager_(Context context) {
        context_ = context;
    }

    private QuestionerRouteManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static QuestionerRouteManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept so the singleton does not hold the calling activity.
            instance_ = new QuestionerRouteManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        telephonyManager = ((TelephonyManager) context_.getSystemService(Context.TELEPHONY_SERVICE));
        // Taken from SCApplication_'s static field, so this must run after the application's
        // onCreate has set it, or scApplication stays null.
        scApplication = SCApplication_.getInstance();
        locationManager = LocationManager_.getInstance_(context_);
        questionerRouteDAO = QuestionerRouteDAO_.getInstance_(context_);
    }
}
