/*
 * Singleton bean that turns each location fix into a stored route point, stamped with the current
 * user and the mobile network. LocationManager sends fixes to onLocationChanged while this bean is
 * registered as its listener. onStart and onContinue register it and onStop removes it. The bean
 * keeps no state beyond its injected collaborators, so the pause and resume calls can be repeated
 * in any order.
 */
package hu.obritor.surveycloud.control.questionerroute;

import android.location.Location;
import android.telephony.TelephonyManager;

import hu.obritor.surveycloud.control.application.SCApplication;
import hu.obritor.surveycloud.control.location.LocationListener;
import hu.obritor.surveycloud.control.location.LocationManager;
import hu.obritor.surveycloud.db.dao.QuestionerRouteDAO;
import hu.obritor.surveycloud.thrift.object.QuestionerRoute;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.SystemService;

/**
 * Records the interviewer's route: every location fix the app receives while recording is on is
 * stored as a questioner_route row, which the next sync uploads (step 0). Recording is paused
 * while a sync runs.
 */
@EBean(scope = EBean.Scope.Singleton)
public class QuestionerRouteManager implements LocationListener {

	@App
	SCApplication scApplication;

	@Bean
	LocationManager locationManager;

	@Bean
	QuestionerRouteDAO questionerRouteDAO;

	@SystemService
	TelephonyManager telephonyManager;

	/**
	 * Starts recording. LocationManager.start() drops all listeners, so this must come after it.
	 */
	public void onStart() {
		listen();
	}

	/**
	 * Pauses recording, for example while a sync uploads and deletes the recorded rows.
	 */
	public void onStop() {
		locationManager.removeLocationListener(this);
	}

	/**
	 * Resumes recording after onStop.
	 */
	public void onContinue() {
		listen();
	}

	private void listen() {
		// Removed first so the listener is never registered twice, which would store every fix
		// twice.
		locationManager.removeLocationListener(this);
		locationManager.addLocationListener(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// A new row per fix; fixes are never merged or filtered here.
		QuestionerRoute questionerRoute = new QuestionerRoute();
		// Id 0 makes the DAO give the row a new negative local id.
		questionerRoute.setId(0L);
		questionerRoute.setLat(location.getLatitude());
		questionerRoute.setLon(location.getLongitude());
		questionerRoute.setAccuracy(location.getAccuracy());
		questionerRoute.setGpsTime(location.getTime());
		questionerRoute.setGpsProvider(location.getProvider());
		// The user identity is read at each fix, so fixes after a user change are stored under the
		// new user.
		questionerRoute.setUserId(scApplication.getUserIdentity().getId());
		// Operator code (MCC and MNC) and name of the mobile network the phone is on.
		questionerRoute.setMobileNetworkData(telephonyManager.getNetworkOperator() + ";"
				+ telephonyManager.getNetworkOperatorName());
		// The insert runs on the thread that delivers the fix.
		questionerRouteDAO.insertItem(questionerRoute);
	}
}
