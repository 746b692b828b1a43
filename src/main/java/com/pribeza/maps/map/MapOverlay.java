/*
 * Contract for a layer drawn onto the map canvas using the current MapState.
 */
package com.pribeza.maps.map;

import android.graphics.Canvas;

public interface MapOverlay {
    public void draw(Canvas canvas, MapState mapState);
}
