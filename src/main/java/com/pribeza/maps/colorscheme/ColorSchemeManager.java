/*
 * Keeps the current map colour scheme, chosen by the "colorScheme" preference. "daylight" and
 * "night" fix the scheme, while "automatic" derives it from sunrise and sunset at the last known
 * location and reschedules itself on a Handler for the next change. It starts and stops with the
 * application through ApplicationLifecycleListener. It tells registered ColorSchemeListeners only
 * when the scheme actually changes.
 */
package com.pribeza.maps.colorscheme;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.util.SunRiseSetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public enum ColorSchemeManager implements SharedPreferences.OnSharedPreferenceChangeListener,
        ApplicationLifecycleListener {

    INSTANCE;

    private List<ColorSchemeListener> colorSchemeListeners = new ArrayList<>();
    private ColorScheme colorScheme = ColorScheme.DAYLIGHT;
    /**
     * Created during enum initialisation, so it posts to the looper of the thread that first
     * touches INSTANCE.
     */
    private Handler handler = new Handler();

    /**
     * Each run of updateColorSchemeBySun posts this task again for the next sunrise or sunset, so
     * automatic mode keeps itself going.
     */
    private Runnable timedTask = new Runnable() {
        @Override
        public void run() {
            updateColorSchemeBySun();
        }
    };

    @Override
    public void onApplicationCreate(Context applicationContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reading the preference right away applies the saved scheme without waiting for a change.
        updateColorSchemeByPreference(preferences);
    }

    @Override
    public void onApplicationDestroy(Context applicationContext) {
        // The reset to DAYLIGHT fires no event, since the listeners have just been removed.
        colorSchemeListeners.clear();
        colorScheme = ColorScheme.DAYLIGHT;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        // Stops the automatic timer so that no update runs after destroy.
        handler.removeCallbacks(timedTask);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("colorScheme".equals(key)) {
            updateColorSchemeByPreference(sharedPreferences);
        }
    }

    public ColorScheme getCurrentColorScheme() {
        return colorScheme;
    }

    public void addColorSchemeChangeListener(ColorSchemeListener listener) {
        colorSchemeListeners.add(listener);
    }

    public void removeColorSchemeChangeListener(ColorSchemeListener listener) {
        colorSchemeListeners.remove(listener);
    }

    private void fireColorSchemeChangedEvent() {
        for (ColorSchemeListener listener : colorSchemeListeners) {
            listener.onColorSchemeChanged(colorScheme);
        }
    }

    private void updateColorSchemeByPreference(SharedPreferences preferences) {
        ColorScheme newColorScheme = null;
        // Any other value, including the empty default, leaves both the scheme and any pending
        // timer untouched.
        String colorScheme = preferences.getString("colorScheme", "");
        if (colorScheme.equals("daylight")) {
            newColorScheme = ColorScheme.DAYLIGHT;
            // A fixed scheme cancels the automatic timer.
            handler.removeCallbacks(timedTask);
        } else if (colorScheme.equals("night")) {
            newColorScheme = ColorScheme.NIGHT;
            handler.removeCallbacks(timedTask);
        } else if (colorScheme.equals("automatic")) {
            // Returns early because updateColorSchemeBySun sets the scheme and fires the event
            // itself.
            updateColorSchemeBySun();
            return;
        }

        if (newColorScheme != null && this.colorScheme != newColorScheme) {
            this.colorScheme = newColorScheme;
            fireColorSchemeChangedEvent();
        }
    }

    private void updateColorSchemeBySun() {
        Location location = LocationManager.INSTANCE.getLastKnownLocation();
        Calendar sunRise = SunRiseSetUtils.calculateSunRise(location);
        Calendar sunSet = SunRiseSetUtils.calculateSunSet(location);

        // Sunset coming before sunrise means it is currently day;
        // the next check is scheduled for whichever event comes first
        ColorScheme newState;
        Date nextChange;
        if (sunSet.before(sunRise)) {
            newState = ColorScheme.DAYLIGHT;
            nextChange = sunSet.getTime();
        } else {
            newState = ColorScheme.NIGHT;
            nextChange = sunRise.getTime();
        }

        // Adding 2 seconds delay
        Date now = new Date();
        // Handler.postAtTime uses the uptime clock, so the wall-clock gap to nextChange is added
        // to uptimeMillis. With the change 600000 ms away, the task runs at uptime + 602000.
        long timeOfEvent = SystemClock.uptimeMillis() + (nextChange.getTime() - now.getTime()) + 2000;
        // Removing first keeps only one pending timer, whether this runs from the preference or
        // from the timer.
        handler.removeCallbacks(timedTask);
        handler.postAtTime(timedTask, timeOfEvent);


        if (colorScheme != newState) {
            colorScheme = newState;
            fireColorSchemeChangedEvent();
        }
    }
}
