/*
 * Enum singleton that turns map-fragment create and destroy requests into one application-wide
 * create and destroy. It broadcasts these to lifecycle listeners in the order they were added. The
 * constructor registers seven services, so first touching INSTANCE also initialises those
 * singletons. setState keeps a count of live fragments and the current state, and fires events
 * only on a real change.
 */
package com.pribeza.maps.application;

import android.content.Context;
import android.util.Log;

import com.pribeza.maps.audio.AudioManager;
import com.pribeza.maps.colorscheme.ColorSchemeManager;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.map.MapProviderManager;
import com.pribeza.maps.map.PoiProvider;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.server.ServerCommManager;

import java.util.ArrayList;
import java.util.List;

public enum ApplicationManager {

    INSTANCE;

    public enum State {
        CREATED,
        DESTROYED
    }

    private static final String TAG = ApplicationManager.class.getName();

    private State state = State.DESTROYED;

    /**
     * Map fragments alive: each CREATED request adds one and each DESTROYED request takes one away.
     */
    private int liveFragments;

    /**
     * Both events walk this list front to back, so destroy reaches listeners in the same order as
     * create.
     */
    private List<ApplicationLifecycleListener> lifecycleListeners = new ArrayList<>();

    ApplicationManager() {
        // The list is filled during enum construction, before any setState call can fire events.
        addLifecycleListener(LocationManager.INSTANCE);
        addLifecycleListener(NavigationManager.INSTANCE);
        addLifecycleListener(ServerCommManager.INSTANCE);
        addLifecycleListener(ColorSchemeManager.INSTANCE);
        addLifecycleListener(MapProviderManager.INSTANCE);
        addLifecycleListener(PoiProvider.getInstance());
        addLifecycleListener(new AudioManager());
    }

    public State getState() {
        return state;
    }

    public void setState(State state, Context applicationContext) {
        // Repeated requests for the current state are ignored, so listeners never get two creates
        // or two destroys in a row. While another fragment is alive, a destroy is ignored too.
        liveFragments += state == State.CREATED ? 1 : -1;
        // Two fragments created give counts 1 then 2, and only the first fires create. The first
        // destroy leaves 1 and is dropped, and the second leaves 0 and fires destroy. The count
        // changes even when the request is then ignored.
        if (this.state == state || state == State.DESTROYED && liveFragments > 0) {
            return;
        }

        // Listeners are handed the application context of the passed context rather than the
        // passed object itself.
        Context context = applicationContext.getApplicationContext();
        switch (state) {
            case CREATED:
                createApplication(context);
                break;

            case DESTROYED:
                destroyApplication(context);
                break;
        }

        // The state is updated only after every listener has run, so getState still reports the
        // old state during the callbacks.
        this.state = state;
        Log.i(TAG, "New application state: " + state);
    }

    public void addLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.add(listener);
    }

    public void removeLifecycleListener(ApplicationLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    private void createApplication(Context applicationContext) {
        fireApplicationCreatedEvent(applicationContext);
    }

    private void destroyApplication(Context applicationContext) {
        fireApplicationDestroyedEvent(applicationContext);
    }

    private void fireApplicationCreatedEvent(Context applicationContext) {
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.onApplicationCreate(applicationContext);
        }
    }

    private void fireApplicationDestroyedEvent(Context applicationContext) {
        for (ApplicationLifecycleListener listener : lifecycleListeners) {
            listener.onApplicationDestroy(applicationContext);
        }
    }
}
