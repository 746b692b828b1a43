package com.pribeza.navigation;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.pribeza.maps.AntaresMap;
import com.pribeza.maps.OnMapReadyCallback;
import com.pribeza.maps.R;
import com.pribeza.maps.application.ApplicationManager;
import com.pribeza.maps.colorscheme.ColorScheme;
import com.pribeza.maps.colorscheme.ColorSchemeListener;
import com.pribeza.maps.colorscheme.ColorSchemeManager;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationListener;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.location.LocationProviderState;
import com.pribeza.maps.map.MapComponent;
import com.pribeza.maps.map.MapMarker;
import com.pribeza.maps.model.Address;
import com.pribeza.maps.navigation.NavigationListener;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.navigation.model.NavigationActionType;
import com.pribeza.maps.navigation.model.RouteInfo;
import com.pribeza.maps.navigation.model.RouteSegmentInfo;
import com.pribeza.maps.util.RouteDataFormatter;

/**
 * Navigation screen: shows route progress, GPS status and speed, and hands the map to a client
 * callback once its view exists.
 */
public class NavigationFragment extends Fragment implements NavigationListener, LocationListener, ColorSchemeListener {

    private MapComponent mapComponent;

    private ViewAnimator mainInfoContainer;

    private TextView textMessage;
    private TextView remainingTimeTV;
    private TextView remainingDistanceTV;
    private TextView remainingDistanceUnitTV;
    private TextView nextStreetNameTV;
    private TextView nextActionDistanceTV;
    private TextView textSpeed;
    private ImageView nextActionArrow;

    private ImageView imageSatellite;
    private ImageView imagePlanning;

    /**
     * Button to switch rotation mode.
     */
    private MapMarker buttonRotationMode;

    /**
     * Instance of AntaresMap - client-side interface
     * to manage map component.
     */
    private AntaresMap antaresMap;

    /**
     * If null, then no callback is registered.
     */
    private OnMapReadyCallback mapReadyCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Notify the application about change in its state
        ApplicationManager.INSTANCE.setState(ApplicationManager.State.CREATED, getActivity().getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Notify the application about change in its state
        ApplicationManager.INSTANCE.setState(ApplicationManager.State.DESTROYED, getActivity().getApplication());

        // Remove color scheme change listener
        ColorSchemeManager.INSTANCE.removeColorSchemeChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout holds a ViewAnimator with four panels: 0 message, 1 waiting for GPS, 2
        // planning, 3 route info.
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);

        // Map component
        mapComponent = view.findViewById(R.id.map);

        // Main information display
        mainInfoContainer = view.findViewById(R.id.mainInfoContainer);
        textMessage = view.findViewById(R.id.textMessage);
        remainingTimeTV = view.findViewById(R.id.textRemainingTime);
        remainingDistanceTV = view.findViewById(R.id.textRemainingDistance);
        remainingDistanceUnitTV = view.findViewById(R.id.textRemainingDistanceUnit);
        nextStreetNameTV = view.findViewById(R.id.textNextStreet);
        textSpeed = view.findViewById(R.id.textSpeed);
        nextActionDistanceTV = view.findViewById(R.id.textNextDistance);
        nextActionArrow = view.findViewById(R.id.imageNavigationAction);
        imageSatellite = view.findViewById(R.id.imageSatellite);
        imagePlanning = view.findViewById(R.id.imagePlanning);

        // Buttons
        buttonRotationMode = view.findViewById(R.id.buttonRotationMode);

        // Create AntaresMap
        antaresMap = new AntaresMap(mapComponent);
        // Call on map ready callback if already set up
        if (mapReadyCallback != null) {
            mapReadyCallback.onMapReady(antaresMap);
        }

        // Initialize rotation mode button
        mapComponent.setRotationModeButton(buttonRotationMode);

        // Register as color scheme change listener
        ColorSchemeManager.INSTANCE.addColorSchemeChangeListener(this);

        // Update GUI color scheme, if necessary
        ColorScheme currentColorScheme = ColorSchemeManager.INSTANCE.getCurrentColorScheme();
        // Only night needs applying at start; the layout is assumed to already show the day
        // scheme.
        if (currentColorScheme == ColorScheme.NIGHT) {
            updateGuiColorScheme(currentColorScheme);
        }

        return view;
    }

    @Override
    public void onStart() {
        // Listeners follow onStart/onStop so events only update views while the fragment is
        // visible.
        super.onStart();

        // Add listener for navigation events
        NavigationManager.INSTANCE.addRouteListener(this);

        // Add listener for location providers
        LocationManager.INSTANCE.addLocationListener(this, LocationProvider.GPS);

        // Update GUI to reflect current state of application
        NavigationManager.NavigationState navigationState = NavigationManager.INSTANCE.getNavigationState();
        LocationProviderState locationProviderState = LocationManager.INSTANCE.getLocationProviderState(LocationProvider.GPS);

        // Events missed while stopped are recovered by rebuilding the panel from the current
        // manager state.
        switch (navigationState) {
            case IDLE:
                updateGuiForIdleState();
                break;
            case PLANNING_REQUESTED:
                // Just reinstitute loading in progress animation according
                // to state of location provider
                if (locationProviderState == LocationProviderState.UNAVAILABLE) {
                    updateGuiForWaitingForLocationState();
                } else if (locationProviderState == LocationProviderState.AVAILABLE) {
                    updateGuiForPlanningInProgressState();
                }
                break;
            case PLANNING_IN_PROGRESS:
                updateGuiForPlanningInProgressState();
                break;
            case NAVIGATING:
                // If navigating, display route information according
                // to state of location provider
                if (locationProviderState == LocationProviderState.UNAVAILABLE) {
                    updateGuiForWaitingForLocationState();
                } else if (locationProviderState == LocationProviderState.AVAILABLE) {
                    // Forced so the street name and arrow are refreshed, since segment changes may
                    // have been missed.
                    updateGuiForNavigatingState(NavigationManager.INSTANCE.getRouteInfo(), true);
                }
                break;
        }

        // Update map mode, so that it matches with navigation mode
        switch (navigationState) {
            case IDLE:
                mapComponent.setMapMode(MapComponent.MapMode.BROWSING);
                break;
            case PLANNING_REQUESTED:
            case PLANNING_IN_PROGRESS:
            case NAVIGATING:
                mapComponent.setMapMode(MapComponent.MapMode.NAVIGATING);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregister all listeners
        NavigationManager.INSTANCE.removeRouteListener(this);
        LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.GPS);
    }

    /**
     * A callback set before the view exists fires from onCreateView; setting null only clears the
     * pending callback.
     */
    public void getMapAsync(OnMapReadyCallback mapReadyCallback) {
        // Set new map ready callback
        this.mapReadyCallback = mapReadyCallback;

        // Call on map ready callback if AntaresMap is already created
        if (mapReadyCallback != null && antaresMap != null) {
            mapReadyCallback.onMapReady(antaresMap);
        }
    }

    @Override
    public void onRoutePlanning() {
        // Display route planning in progress - display
        // animated icon
        updateGuiForPlanningInProgressState();
    }

    @Override
    public void onRouteLoaded(RouteInfo routeInfo, boolean forceUpdate) {
        // A forced update arrives with a false flag here and is not drawn; only a normal load
        // updates the panel.
        if (!forceUpdate)
            updateGuiForNavigatingState(routeInfo, true);
    }

    @Override
    public void onRoutePositionChanged(RouteInfo routeInfo) {
        // Update GUI to contain appropriate data
        updateGuiForNavigatingState(routeInfo, false);
    }

    @Override
    public void onRouteSegmentChanged(RouteInfo routeInfo, int segment) {
        // Get information that comes after segment transition
        RouteSegmentInfo afterTransitionInfo = routeInfo.getRouteSegmentInfo(-segment, false);

        if (afterTransitionInfo.getNavigationActionType().isSilent())
            return;

        // Update GUI to contain appropriate data
        updateGuiForNavigatingState(routeInfo, true);
    }

    @Override
    public void onArrival(RouteInfo routeInfo) {
        // Display appropriate information to user
        updateGuiForNavigationFinishedState();
    }

    @Override
    public void onRouteLeft(RouteInfo routeInfo) {
        updateGuiForPlanningInProgressState();
    }

    @Override
    public void onNavigationCanceled(RouteInfo routeInfo) {
    }

    @Override
    public void onLocationChanged(Location location, LocationProvider provider) {
        // Update GUI according to location change
        if (provider == LocationProvider.GPS) {
            // Speed in m/s converted to km/h
            textSpeed.setText(String.valueOf((int) ((location.getSpeed() * 3.6))));
        }
    }

    @Override
    public void onProviderTemporarilyUnavailable(LocationProvider provider) {
        // Update GUI only when we were not idle to indicate
        // connecting to GPS signal.
        if (NavigationManager.INSTANCE.getNavigationState() != NavigationManager.NavigationState.IDLE) {
            updateGuiForWaitingForLocationState();
        }

        if (provider == LocationProvider.GPS) {
            // Show speed as 0
            textSpeed.setText("0");
        }

    }

    @Override
    public void onProviderAvailable(LocationProvider provider) {
        // Idle has no case, so regaining GPS while idle changes nothing.
        switch (NavigationManager.INSTANCE.getNavigationState()) {
            case PLANNING_REQUESTED:
            case PLANNING_IN_PROGRESS:
                updateGuiForPlanningInProgressState();
                break;
            case NAVIGATING:
                // Get current route for up-to-date information
                updateGuiForNavigatingState(NavigationManager.INSTANCE.getRouteInfo(), true);
                break;
        }
    }

    @Override
    public void onLocationProviderChanged(LocationProvider oldProvider, LocationProvider newProvider) {
    }

    @Override
    public void onRoutePlanningRequested(Address destination) {
    }

    @Override
    public void onColorSchemeChanged(ColorScheme newColorScheme) {
        // Update user interface to reflect change in color scheme
        updateGuiColorScheme(newColorScheme);
    }

    // ---------------------------------------------------------------------------------------------
    //      GUI update
    // ---------------------------------------------------------------------------------------------

    private void updateGuiForIdleState() {
        // Mode switcher
        if (mainInfoContainer.getDisplayedChild() != 0)
            mainInfoContainer.setDisplayedChild(0);
        textMessage.setText(R.string.no_route_loaded);
        remainingTimeTV.setText("0:00");
        remainingDistanceTV.setText("0");
    }

    private void updateGuiForWaitingForLocationState() {
        // Mode switcher
        if (mainInfoContainer.getDisplayedChild() != 1)
            mainInfoContainer.setDisplayedChild(1);
        // Restarted on every call, so each repeated unavailable event restarts the satellite
        // animation.
        imageSatellite.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.satellite));
    }

    private void updateGuiForPlanningInProgressState() {
        // Mode switcher
        if (mainInfoContainer.getDisplayedChild() != 2)
            mainInfoContainer.setDisplayedChild(2);
        // A hidden view is still drawn while it has an animation.
        imageSatellite.clearAnimation();
        imagePlanning.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_indefinitely));
    }

    /**
     * Distances and time update on every position event; street name and arrow only when
     * forceUpdate is true, to avoid redrawing them each fix.
     */
    private void updateGuiForNavigatingState(RouteInfo routeInfo, boolean forceUpdate) {
        // Mode switcher
        if (mainInfoContainer.getDisplayedChild() != 3)
            mainInfoContainer.setDisplayedChild(3);
        // A hidden view is still drawn while it has an animation.
        imageSatellite.clearAnimation();
        imagePlanning.clearAnimation();

        // Collect information that we display to user
        float remainingDistanceMeters = routeInfo.getRemainingDistance();
        RouteDataFormatter.Distance remainingDistance = RouteDataFormatter.formatDistance(remainingDistanceMeters, true);

        // Get distance to next action and format it for display
        float distanceToNextSegment = routeInfo.getDistanceToAction(0, true);
        RouteDataFormatter.Distance nextActionDistance = RouteDataFormatter.formatDistance(distanceToNextSegment, true);

        // Update GUI for every event
        remainingDistanceTV.setText(remainingDistance.getValue());
        remainingDistanceUnitTV.setText(remainingDistance.getUnit().getShortForm());
        remainingTimeTV.setText(RouteDataFormatter.formatTime(routeInfo.getRemainingTime(), false));
        nextActionDistanceTV.setText(nextActionDistance.getValue() + " " + nextActionDistance.getUnit().getLongForm());

        /*
         * Update GUI when 'forceUpdate' is true. Indication, that new
         * navigation action came up.
         */
        if (forceUpdate) {
            // Update next street, navigation action arrow and other information
            RouteSegmentInfo afterTransition = routeInfo.getRouteSegmentInfo(0, true);

            // Indicate that we are going to arrive at the final destination
            boolean lastActionSegment =
                    (afterTransition.getNavigationActionType() == NavigationActionType.ARRIVAL)
                            || routeInfo.getRouteSegmentInfo(1, true).getNavigationActionType() == NavigationActionType.ARRIVAL;

            if (lastActionSegment) {
                nextStreetNameTV.setText(R.string.reach_destination);
            } else {
                nextStreetNameTV.setText(afterTransition.getStreetName());
            }

            // Clears any running animation before the arrow image is changed.
            nextActionArrow.clearAnimation();
            nextActionArrow.setImageResource(getActionTypeResourceId(afterTransition.getNavigationActionType()));
        }
    }

    private void updateGuiForNavigationFinishedState() {
        // Mode switcher
        if (mainInfoContainer.getDisplayedChild() != 0)
            mainInfoContainer.setDisplayedChild(0);
        textMessage.setText(R.string.navigation_finished);
        remainingTimeTV.setText("0:00");
        remainingDistanceTV.setText("0");
    }

    /**
     * Several actions share one arrow: silent forward uses forward, and highway exit uses keep
     * right.
     */
    private int getActionTypeResourceId(NavigationActionType actionType) {
        switch (actionType) {
            case SILENT_FORWARD:
            case FORWARD:
                return R.drawable.navigation_action_forward;
            case RIGHT:
                return R.drawable.navigation_action_right;
            case LEFT:
                return R.drawable.navigation_action_left;
            case EASY_RIGHT:
                return R.drawable.navigation_action_easy_right;
            case EASY_LEFT:
                return R.drawable.navigation_action_easy_left;
            case HARD_RIGHT:
                return R.drawable.navigation_action_hard_right;
            case HARD_LEFT:
                return R.drawable.navigation_action_hard_left;
            case HIGHWAY_EXIT:
            case KEEP_RIGHT:
                return R.drawable.navigation_action_keep_right;
            case KEEP_LEFT:
                return R.drawable.navigation_action_keep_left;
            case ROUNDABOUT_1:
                return R.drawable.navigation_action_roundabout_1;
            case ROUNDABOUT_2:
                return R.drawable.navigation_action_roundabout_2;
            case ROUNDABOUT_3:
                return R.drawable.navigation_action_roundabout_3;
            case ROUNDABOUT_4:
                return R.drawable.navigation_action_roundabout_4;
            case ROUNDABOUT_5:
                return R.drawable.navigation_action_roundabout_5;
            case ROUNDABOUT_6:
                return R.drawable.navigation_action_roundabout_6;
            case ROUNDABOUT_7:
                return R.drawable.navigation_action_roundabout_7;
            case ROUNDABOUT_8:
                return R.drawable.navigation_action_roundabout_8;
            case ROUNDABOUT_9:
                return R.drawable.navigation_action_roundabout_9;
            case ARRIVAL:
                return R.drawable.navigation_action_roundabout_arrival;
        }
        // Reached only for a value with no case above, for example a newly added action type.
        throw new IllegalArgumentException("Unknown NavigationActionType: " + actionType);
    }

    private void updateGuiColorScheme(ColorScheme newColorScheme) {
        // Color scheme switching is not implemented
    }
}
