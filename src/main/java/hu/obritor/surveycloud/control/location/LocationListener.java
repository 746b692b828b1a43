/*
 * Receives each location that LocationManager passes on to its registered listeners.
 */
package hu.obritor.surveycloud.control.location;

import android.location.Location;

public interface LocationListener {

	public void onLocationChanged(Location location);

}
