/*
 * Application subclass that publishes itself through a static field and fills its location,
 * address and preferences fields from their singletons at creation.
 */
package hu.obritor.surveycloud.control.application;

import hu.obritor.surveycloud.control.location.LocationManager_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;

/**
 * The Application class named in the manifest. It keeps itself as the instance that beans and
 * screens get through getInstance(), and injects its beans before onAfterInject runs.
 */
public final class SCApplication_ extends SCApplication {

	private static SCApplication INSTANCE_;

	/**
	 * Null until onCreate runs or setForTesting is called.
	 */
	public static SCApplication getInstance() {
		return INSTANCE_;
	}

	/**
	 * Replaces the published instance; nothing restores the previous one.
	 */
	public static void setForTesting(SCApplication application) {
		INSTANCE_ = application;
	}

	@Override
	public void onCreate() {
		// The instance is set before init_, so beans built there already find the application.
		INSTANCE_ = this;
		init_();
		// Runs only after the three fields are set and onAfterInject has run.
		super.onCreate();
	}

	private void init_() {
		locationManager = LocationManager_.getInstance_(this);
		addressDAO = AddressDAO_.getInstance_(this);
		preferencesManager = PreferencesManager_.getInstance_(this);
		// Called last, once all three fields are filled.
		onAfterInject();
	}

}
