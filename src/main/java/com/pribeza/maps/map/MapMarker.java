/*
 * An image view that stands for one marker on the map and carries the data MapMarkerOverlay needs
 * to place it: a Mercator position, a vertical anchor, an optional zoom limit, an optional
 * rotation and a one-shot animation flag. The overlay reads these fields during its layout pass,
 * while onDraw applies only the rotation. Equality and hashing are based on these placement
 * fields, so two separate views with the same settings compare equal.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pribeza.maps.Marker;
import com.pribeza.maps.geo.LatLngMercator;

public class MapMarker extends ImageView {

    /**
     * Linked model object, kept only for callers; it is left out of equals and hashCode.
     */
    private Marker marker;
    private LatLngMercator position;
    private PositionGravity positionGravity;
    /**
     * Null means the marker shows at every zoom; otherwise the overlay hides it whenever the map
     * zoom is greater than this value.
     */
    private Integer visibleZoomLimit;
    /**
     * Degrees for Canvas.rotate; null skips rotation entirely.
     */
    private Float rotationAngle;
    /**
     * When true, the overlay starts the marker animation the next time the marker lands on screen
     * and then resets this to false.
     */
    private boolean animateFirstShow;

    public MapMarker(Context context) {
        super(context);
        initMapMarker(context);
    }

    public MapMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapMarker(context);
    }

    public MapMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMapMarker(context);
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * Default anchor is CENTER; background and padding are cleared so the image fills the measured
     * box the overlay positions around the map point.
     */
    private void initMapMarker(Context context) {
        positionGravity = PositionGravity.CENTER;

        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);
    }

    public LatLngMercator getPosition() {
        return position;
    }

    public void setPosition(LatLngMercator position) {
        this.position = position;
    }

    public PositionGravity getPositionGravity() {
        return positionGravity;
    }

    public void setPositionGravity(PositionGravity positionGravity) {
        this.positionGravity = positionGravity;
    }

    public Integer getVisibleZoomLimit() {
        return visibleZoomLimit;
    }

    public void setVisibleZoomLimit(Integer visibleZoomLimit) {
        this.visibleZoomLimit = visibleZoomLimit;
    }

    public Float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(Float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public boolean isAnimateFirstShow() {
        return animateFirstShow;
    }

    public void setAnimateFirstShow(boolean animateFirstShow) {
        this.animateFirstShow = animateFirstShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotationAngle != null) {
            // Pivot is the view centre, computed in int before widening, so a width of 41 gives a
            // pivot of 20.
            float pivotX = getMeasuredWidth() / 2;
            float pivotY = getMeasuredHeight() / 2;
            canvas.rotate(rotationAngle, pivotX, pivotY);
        }
        super.onDraw(canvas);
    }

    /**
     * Compares only the placement fields and the animation flag, matching the fields hashed in
     * hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MapMarker other = (MapMarker) obj;
        if (animateFirstShow != other.animateFirstShow)
            return false;
        if (position == null) {
            if (other.position != null)
                return false;
        } else if (!position.equals(other.position))
            return false;
        if (positionGravity != other.positionGravity)
            return false;
        if (rotationAngle == null) {
            if (other.rotationAngle != null)
                return false;
        } else if (!rotationAngle.equals(other.rotationAngle))
            return false;
        if (visibleZoomLimit == null) {
            if (other.visibleZoomLimit != null)
                return false;
        } else if (!visibleZoomLimit.equals(other.visibleZoomLimit))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        result = prime * result + ((position == null) ? 0 : position.hashCode());
        result = prime * result + ((positionGravity == null) ? 0 : positionGravity.hashCode());
        result = prime * result + ((visibleZoomLimit == null) ? 0 : visibleZoomLimit.hashCode());
        result = prime * result + ((rotationAngle == null) ? 0 : rotationAngle.hashCode());
        result = prime * result + (animateFirstShow ? 1 : 0);
        return result;
    }

    /**
     * Which vertical part of the image sits on the map point: BOTTOM puts the image above it,
     * CENTER centres it, TOP hangs it below.
     */
    public static enum PositionGravity {
        BOTTOM, CENTER, TOP;
    }
}
