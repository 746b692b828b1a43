/*
 * Implemented by services that start and stop with the app, and each call carries the application
 * context.
 */
package com.pribeza.maps.application;

import android.content.Context;

@SuppressWarnings("UnusedParameters")
public interface ApplicationLifecycleListener {

    void onApplicationCreate(Context applicationContext);

    void onApplicationDestroy(Context applicationContext);

}
