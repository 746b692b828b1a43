/*
 * Keeps one app-wide navigation session. It takes a destination, plans a route on a background
 * task from the last known location, then passes each location update to a Navigator and reports
 * progress to registered listeners. navigationState moves from IDLE to PLANNING_REQUESTED, to
 * PLANNING_IN_PROGRESS once a GPS fix starts a visible plan, to NAVIGATING when that route loads,
 * and back to IDLE on arrival, on cancel or on an unknown destination. onApplicationCreate must
 * run before any planning, because it loads the preferences that buildRoutingPrefs and the
 * route-loaded path read. Failed plans retry on a timer, and an optional timer replans
 * periodically while navigating.
 */
package com.pribeza.maps.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.pribeza.maps.application.ApplicationLifecycleListener;
import com.pribeza.maps.geo.LatLng;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationListener;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.navigation.model.NavigationResult;
import com.pribeza.maps.navigation.model.Route;
import com.pribeza.maps.navigation.model.RouteInfo;
import com.pribeza.maps.server.ServerCommManager;
import com.pribeza.maps.server.TConnectionException;
import com.pribeza.maps.thrift.RouteBuildingException;
import com.pribeza.maps.thrift.UnknownAddressException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransportException;

public enum NavigationManager implements ApplicationLifecycleListener, LocationListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The single instance; all fields below are shared by every caller of INSTANCE.
     */
    INSTANCE;

    public enum NavigationState {
        IDLE, PLANNING_REQUESTED, PLANNING_IN_PROGRESS, NAVIGATING
    }

    /**
     * Period between automatic replans: 10 * 60 * 1000 = 600000 ms.
     */
    private static final int AUTOUPDATE_ROUTE_DELAY = 10 * 60 * 1000;

    /**
     * Wait before a failed plan is retried: 3000 ms.
     */
    private static final int FAILED_PLANNING_RETRY_DELAY = 3 * 1000;

    private NavigationState navigationState = NavigationState.IDLE;
    private Route route;
    private List<NavigationListener> navigationListeners = new ArrayList<NavigationListener>();
    /**
     * The most recent planning task; a new plan or a stop cancels it, and a cancelled task
     * discards its result in onPostExecute.
     */
    private RoutePlannerTask routePlanner;
    private SharedPreferences preferences;
    /**
     * Snapshot handed to each planning task; it is replaced by a new map rather than edited, so a
     * running task keeps the map it was given.
     */
    private Map<String, String> routingPrefs;
    private Address destination;
    /**
     * Holds only the latest retry, so removeCallbacks can only cancel that one.
     */
    private Runnable retryPlanningTask;
    private Runnable autoupdateRouteTask;
    private Handler uiHandler;

    private Navigator navigator = new DefaultNavigator();

    private NavigationManager() {
        // Handler() binds to the looper of the thread that first initializes INSTANCE, so retries
        // and autoupdates posted here run on that thread.
        uiHandler = new Handler();
    }

    @Override
    public void onApplicationCreate(Context appContext) {
        // Cache preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        routingPrefs = buildRoutingPrefs();

        // Registers for the autoupdate switch, which onSharedPreferenceChanged handles.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Both providers feed onLocationChanged; network fixes plan silently and GPS fixes plan
        // visibly.
        LocationManager.INSTANCE.addLocationListener(this, LocationProvider.NETWORK);
        LocationManager.INSTANCE.addLocationListener(this, LocationProvider.GPS);
    }

    @Override
    public void onApplicationDestroy(Context appContext) {
        // Fires the cancel event while listeners are still registered. The planner and timers are
        // cancelled again below because stopNavigation returns early when the state is already
        // IDLE.
        stopNavigation(false);
        navigationListeners.clear();
        if (routePlanner != null) {
            routePlanner.cancel(true);
        }
        uiHandler.removeCallbacks(autoupdateRouteTask);
        uiHandler.removeCallbacks(retryPlanningTask);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.NETWORK);
        LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.GPS);
    }

    public void addRouteListener(NavigationListener listener) {
        navigationListeners.add(listener);
    }

    public void removeRouteListener(NavigationListener listener) {
        navigationListeners.remove(listener);
    }

    public NavigationState getNavigationState() {
        return navigationState;
    }

    /**
     * Returns the live route viewed as RouteInfo; null while no route is loaded.
     */
    public RouteInfo getRouteInfo() {
        return route;
    }

    public void requestRoutePlanning(Address destination) {
        // Ends any current session with its cancel event first, so listeners see the cancel before
        // planning-requested for the new destination.
        stopNavigation(false);
        this.route = null;
        this.destination = destination;
        navigationState = NavigationState.PLANNING_REQUESTED;

        fireRoutePlanningRequestedEvent(destination);

        // Plan right away if a location is already known; network fixes plan silently
        Location lastKnownLocation = LocationManager.INSTANCE.getLastKnownLocation();
        // For any other provider the state stays PLANNING_REQUESTED, and onLocationChanged starts
        // planning when a fix arrives.
        switch (lastKnownLocation.getProvider()) {
            case NETWORK:
                planRoute(false, true);
                break;
            case GPS:
                planRoute(false, false);
                break;
            default:
                // Ignore
                break;
        }
    }

    public void startNavigation(LatLng destination, RoutingOptions action) {
        // Wraps the coordinates in an Address and goes through the same path as an address
        // destination.
        requestRoutePlanning(new Address(destination));
    }

    public void stopNavigation() {
        stopNavigation(false);
    }

    private void stopNavigation(boolean suppressEvent) {
        // Nothing to cancel when idle, so no cancel event fires.
        if (navigationState == NavigationState.IDLE) return;
        if (routePlanner != null) {
            routePlanner.cancel(true);
        }
        uiHandler.removeCallbacks(autoupdateRouteTask);
        uiHandler.removeCallbacks(retryPlanningTask);
        navigationState = NavigationState.IDLE;
        // The event fires before route is cleared, so listeners still receive the route being
        // cancelled.
        if (!suppressEvent) {
            fireNavigationCanceledEvent();
        }
        this.route = null;
        this.destination = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the autoupdate switch is handled here. Enabling it starts the timer even when idle,
        // because the timer itself checks the state before replanning.
        if (key.equals("routingPreference.autoupdateRoute")) {
            setAutoupdateRouteEnabled(preferences.getBoolean("routingPreference.autoupdateRoute",
                    false));
        }
    }

    public void onRoutingPreferencesChanged() {
        routingPrefs = buildRoutingPrefs();
        if (navigationState == NavigationState.NAVIGATING) {
             // Replans silently with the new settings. The state stays NAVIGATING and the old
             // route stays in use until the new one loads.
             planRoute(true, true);
        }
    }

    @Override
    public void onLocationChanged(Location newLocation, LocationProvider oldProvider) {
        switch (navigationState) {
            case PLANNING_REQUESTED:
                // While the state stays PLANNING_REQUESTED, each NETWORK fix restarts a silent
                // plan and cancels the previous one. A GPS fix plans visibly and moves the state
                // to PLANNING_IN_PROGRESS, after which fixes no longer start plans.
                switch (oldProvider) {
                    case NETWORK:
                        planRoute(false, true);
                        break;
                    case GPS:
                        planRoute(false, false);
                        break;
                    default:
                        break;
                }
                break;

            case NAVIGATING:
                navigate(newLocation);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLocationProviderChanged(LocationProvider currentProvider, LocationProvider newProvider) {
    }

    @Override
    public void onProviderAvailable(LocationProvider provider) {
    }

    @Override
    public void onProviderTemporarilyUnavailable(LocationProvider provider) {
    }

    private void navigate(Location newLocation) {
        // Read before navigator.navigate advances the cursor; for example, 4 before and 6 after
        // reports 2 moved steps.
        int segmentCursor = route.getRouteSegmentCursor();

        NavigationResult navigationResult = navigator.navigate(route, newLocation);
        switch (navigationResult) {
            case POSITION_CHANGED:
                fireRoutePositionChangedEvent();
                break;

            case SEGMENT_CHANGED:
                fireRouteSegmentChangedEvent(route.getRouteSegmentCursor() - segmentCursor);
                fireRoutePositionChangedEvent();
                break;

            case ROUTE_LEFT:
                // The old route is abandoned: its timer stops, listeners are told, and a visible
                // replan starts. When the new route loads, the timer restarts if the preference is
                // on.
                setAutoupdateRouteEnabled(false);
                fireRouteLeftEvent();
                planRoute(true, false);
                break;

            case NAVIGATION_FINISHED:
                setAutoupdateRouteEnabled(false);
                // The state goes IDLE before listeners run, and route is cleared only afterwards,
                // so onArrival still receives the route.
                navigationState = NavigationState.IDLE;
                fireNavigationFinishedEvent();
                this.route = null;
                break;

            default:
                break;
        }
    }

    private void planRoute(boolean replan, boolean suppressEvent) {
        // A fresh plan drops any pending retry; a replan leaves it posted.
        if (!replan && retryPlanningTask != null && uiHandler != null) {
            uiHandler.removeCallbacks(retryPlanningTask);
        }
        if (routePlanner != null) {
            routePlanner.cancel(true);
        }

        // Silent plans leave the state untouched; for example, PLANNING_REQUESTED stays, so the
        // next location fix can plan again.
        if (!suppressEvent) {
            navigationState = NavigationState.PLANNING_IN_PROGRESS;
            fireRoutePlanningEvent();
        }

        Location lastKnownLocation = LocationManager.INSTANCE.getLastKnownLocation();
        // The source is the last fix's position and bearing; destination and routingPrefs are
        // taken as they are at this moment.
        Address src = new Address(lastKnownLocation.getPosition());
        float srcAzimuth = lastKnownLocation.getBearing();
        routePlanner = new RoutePlannerTask(replan, suppressEvent, srcAzimuth, src, destination, routingPrefs);
        routePlanner.execute((Void) null);
    }

    private Map<String, String> buildRoutingPrefs() {
        // Example: highway stored true and the others unset gives highway=restrict, tolls=allow,
        // dirtRoad=allow, ferry=allow. routingType is added only if it is stored.
        Map<String, String> routingPrefs = new HashMap<String, String>();
        if (preferences.contains("routingType")) {
            routingPrefs.put("routingType", preferences.getString("routingType", ""));
        }
        final List<String> prefPreferenceKeys = Arrays.asList("routingPreference.highway",
                "routingPreference.tolls",
                "routingPreference.dirtRoad",
                "routingPreference.ferry");
        for (String key : prefPreferenceKeys) {
            routingPrefs.put(key, preferences.getBoolean(key, false) ? "restrict" : "allow");
        }

        return routingPrefs;
    }

    private void setAutoupdateRouteEnabled(boolean enabled) {
        if (enabled) {
            // Removing the old callback first keeps a single timer chain when autoupdate is
            // enabled twice.
            uiHandler.removeCallbacks(autoupdateRouteTask);
            autoupdateRouteTask = new Runnable() {
                @Override
                public void run() {
                    // The chain stops reposting once the state leaves NAVIGATING or the remaining
                    // time is at most 600. A silent replan keeps the state NAVIGATING, so the
                    // chain continues.
                    if (navigationState == NavigationState.NAVIGATING &&
                            route.getRemainingTime() > 600f) {
                        planRoute(true, true);
                        uiHandler.postDelayed(autoupdateRouteTask, AUTOUPDATE_ROUTE_DELAY);
                    }
                }
            };
            uiHandler.postDelayed(autoupdateRouteTask, AUTOUPDATE_ROUTE_DELAY);
        } else {
            uiHandler.removeCallbacks(autoupdateRouteTask);
        }
    }

    private void fireRouteLeftEvent() {
        for (NavigationListener listener : navigationListeners) {
            listener.onRouteLeft(route);
        }
    }

    private void fireRoutePlanningRequestedEvent(Address address) {
        for (NavigationListener listener : navigationListeners) {
            listener.onRoutePlanningRequested(address);
        }
    }

    private void fireRoutePlanningEvent() {
        for (NavigationListener listener : navigationListeners) {
            listener.onRoutePlanning();
        }
    }

    private void fireRouteLoadedEvent(boolean suppressEvent) {
        for (NavigationListener listener : navigationListeners) {
            listener.onRouteLoaded(route, suppressEvent);
        }
    }

    private void fireRoutePositionChangedEvent() {
        for (NavigationListener listener : navigationListeners) {
            listener.onRoutePositionChanged(route);
        }
    }

    private void fireRouteSegmentChangedEvent(int movedSteps) {
        for (NavigationListener listener : navigationListeners) {
            listener.onRouteSegmentChanged(route, movedSteps);
        }
    }

    private void fireNavigationFinishedEvent() {
        for (NavigationListener listener : navigationListeners) {
            listener.onArrival(route);
        }
    }

    private void fireNavigationCanceledEvent() {
        for (NavigationListener listener : navigationListeners) {
            listener.onNavigationCanceled(route);
        }
    }


    /**
     * Fetches a route off the UI thread. Server or transport failures yield null, which triggers
     * a retry, except an unknown destination, which stops navigation.
     */
    private class RoutePlannerTask extends AsyncTask<Void, Void, Route> {

        /**
         * Flags and inputs are captured at creation, so a retry can reuse replan and
         * suppressEvent.
         */
        private boolean suppressEvent;
        private Address srcAddress;
        private float srcAzimuth;
        private Address dstAddress;
        private boolean replan;
        private Map<String, String> prefs;
        /**
         * Set only on the background thread and read in onPostExecute, which decides between
         * stopping and retrying.
         */
        private boolean unknownAddress;

        public RoutePlannerTask(boolean replan, boolean suppressEvent, float srcAzimuth, Address src, Address dst,
                                Map<String, String> prefs) {
            this.replan = replan;
            this.suppressEvent = suppressEvent;
            this.srcAzimuth = srcAzimuth;
            this.srcAddress = src;
            this.dstAddress = dst;
            this.prefs = prefs;
        }

        @Override
        protected Route doInBackground(Void... params) {
            try {
                return ServerCommManager.INSTANCE.getRoute(replan, srcAddress, srcAzimuth,
                        dstAddress, prefs);
            } catch (UnknownAddressException e) {
                e.printStackTrace();
                unknownAddress = true;
            } catch (RouteBuildingException e) {
                e.printStackTrace();
            } catch (TConnectionException e) {
                e.printStackTrace();
            } catch (TTransportException e) {
                e.printStackTrace();
            } catch (TException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Route result) {
            super.onPostExecute(result);
            // A task cancelled by a newer plan or by a stop must not overwrite the route or the
            // state.
            if (isCancelled()) {
                return;
            }
            if (result != null) {
                route = result;
                // Must reset the navigator first
                navigator.reset();
                // A visible load moves to NAVIGATING; a silent load only swaps the route and
                // leaves the state, position and timer as they were.
                if (!suppressEvent) {
                    navigationState = NavigationState.NAVIGATING;
                    // Update the route position right after loading
                    navigate(LocationManager.INSTANCE.getLastKnownLocation());
                    // But if user canceled or finished its journey we should stop processing route
                    if (navigationState == NavigationState.NAVIGATING) {
                        fireRouteLoadedEvent(suppressEvent);
                        // Start polling only if the autoupdate option is set
                        if (preferences.getBoolean("routingPreference.autoupdateRoute", false)) {
                            setAutoupdateRouteEnabled(true);
                        }
                    }
                } else {
                    fireRouteLoadedEvent(suppressEvent);
                }
            } else {
                // An unknown destination would fail again on every retry, so the session ends with
                // a cancel event.
                if (unknownAddress) {
                    stopNavigation();
                    return;
                }
                // Retry planning after a delay
                retryPlanningTask = new Runnable() {
                    @Override
                    public void run() {
                        planRoute(replan, suppressEvent);
                    }
                };
                if (uiHandler != null) {
                    uiHandler.postDelayed(retryPlanningTask, FAILED_PLANNING_RETRY_DELAY);
                }
            }
        }
    }
}
