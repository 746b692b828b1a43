/*
 * Callbacks for a GPS step: continue with a location, or exit.
 */
package hu.obritor.surveycloud.gui.modules.gps;

import android.location.Location;

public interface GpsEventListener {

    void onContinue(Location actLocation);

    void onExit();

}
