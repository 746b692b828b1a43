/*
 * Creates and wires the single LocationManager instance. getInstance_ builds it once from the
 * application context, and init_ then injects the platform location service and the application
 * object. The view-change notifier is set to null while the instance is built and restored
 * afterwards.
 */
package hu.obritor.surveycloud.control.location;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationManager_ extends LocationManager {

    private Context context_;
    private Object rootFragment_;

    private static LocationManager_ instance_;

    private LocationManager_(Context context) {
        context_ = context;
    }

    private LocationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LocationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the singleton from holding whatever context the
            // first caller passed.
            instance_ = new LocationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        androidLocationManager = ((android.location.LocationManager) context_.getSystemService(Context.LOCATION_SERVICE));
        scApplication = SCApplication_.getInstance();
    }
}
