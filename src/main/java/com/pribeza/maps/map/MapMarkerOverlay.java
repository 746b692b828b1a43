/*
 * A frame layout that holds marker views and positions them itself from a MapState instead of
 * using FrameLayout's layout. Callers add or remove markers, then pass the current map state to
 * layoutMapMarkers, which stores it and requests a layout. onLayout then projects each marker's
 * position to pixels, applies its gravity, hides markers that are off-screen or beyond their zoom
 * limit, and starts the first-show animation for the rest.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.pribeza.maps.R;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerOverlay extends FrameLayout {

    /**
     * Latest state from layoutMapMarkers; until it is set, onLayout places nothing.
     */
    private MapState mapState;
    /**
     * Markers in insertion order, kept alongside the child views so onLayout walks only markers.
     */
    private List<MapMarker> mapMarkers = new ArrayList<MapMarker>();
    private LayoutParams markerLayoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public MapMarkerOverlay(Context context) {
        super(context);
        // Lets a frame layout run its own onDraw, which is off by default.
        setWillNotDraw(false);
    }

    public void addMarker(MapMarker marker) {
        mapMarkers.add(marker);
        addView(marker, markerLayoutParams);
    }

    public void removeMarker(MapMarker marker) {
        for (int i = 0; i < mapMarkers.size(); i++) {
            // Identity check, because MapMarker.equals treats different views with equal settings
            // as equal.
            if (mapMarkers.get(i) == marker) {
                mapMarkers.remove(i);
                break;
            }
        }
        removeView(marker);
    }

    public void clearMarkers() {
        mapMarkers.clear();
        removeAllViews();
    }

    public void layoutMapMarkers(MapState mapState) {
        this.mapState = mapState;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mapState != null) {
            for (MapMarker marker : mapMarkers) {
                // GONE markers and markers without a position are left exactly as they are.
                if (marker.getVisibility() == View.GONE
                        || marker.getPosition() == null) // skip positionless
                                                         // markers
                    continue;
                if (marker.getVisibleZoomLimit() != null
                        && marker.getVisibleZoomLimit() < mapState.getZoom()) {
                    marker.setVisibility(View.INVISIBLE);
                    marker.clearAnimation();
                    continue;
                }

                // Worked example: point (200, 300), marker 40×60 with BOTTOM gravity gives left
                // 180, top 240, right 220, bottom 300, so the bottom edge sits on the point.
                PointF pointF = mapState.transformToPx(marker.getPosition());

                int width = marker.getMeasuredWidth();
                int height = marker.getMeasuredHeight();

                int left = (int) (pointF.x - width / 2);
                int top = (int) pointF.y;

                switch (marker.getPositionGravity()) {
                    case BOTTOM:
                        top -= height;
                        break;
                    case CENTER:
                        top -= height / 2;
                        break;
                }

                int right = left + width;
                int bottom = top + height;

                // Any overlap with the overlay's own bounds counts as on screen; markers fully
                // outside are hidden and their animation is stopped.
                if (right >= l && left <= r && bottom >= t && top <= b) {
                    if (marker.isAnimateFirstShow()) {
                        marker.startAnimation(createDefaultMarkerAnimation());
                        marker.setAnimateFirstShow(false);
                    }
                    marker.setVisibility(View.VISIBLE); // marker make
                                                        // visible, if it in
                                                        // invisible
                    marker.layout(left, top, right, bottom);
                } else {
                    marker.setVisibility(View.INVISIBLE);
                    marker.clearAnimation();
                }
            }
        }
    }

    private Animation createDefaultMarkerAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.map_marker);
        // Animation waits 1000 ms before it starts.
        animation.setStartOffset(1000);
        return animation;
    }

}
