/*
 * Holds a fixed map viewport (sizes in pixels and in geo units, two Mercator centers, rotation and
 * tilt) and derives from it a cached Android Matrix that maps geo points to screen pixels. Geo
 * points go in as (lng, -lat), so larger latitudes sit higher on screen before rotation.
 * transformToPx uses that matrix. tranformToGeo and getTransformedViewPort use its inverse, which
 * getInverseMatrix builds from the forward matrix on first use.
 */
package com.pribeza.maps.map;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLngMercator;

public class MapState {

    private final int viewWidthPx;
    private final int viewHeightPx;
    private final int viewWidthGeo;
    private final int viewHeightGeo;
    private final LatLngMercator mapCenter;
    private final LatLngMercator rotationCenter;
    private final float rotationAngle;
    private final float tiltAngle;

    private Matrix transMatrix;
    private Matrix inverseMatrix;

    public MapState(int viewWidthPx, int viewHeightPx, int viewWidthGeo, int viewHeightGeo,
                    LatLngMercator mapCenter, LatLngMercator rotationCenter, float rotationAngle,
                    float tiltAngle) {
        this.viewWidthPx = viewWidthPx;
        this.viewHeightPx = viewHeightPx;
        this.viewWidthGeo = viewWidthGeo;
        this.viewHeightGeo = viewHeightGeo;
        this.mapCenter = mapCenter;
        this.rotationCenter = rotationCenter;
        this.rotationAngle = rotationAngle;
        this.tiltAngle = tiltAngle;
    }

    public int getViewWidthPx() {
        return viewWidthPx;
    }

    public int getViewHeightPx() {
        return viewHeightPx;
    }

    public int getViewWidthGeo() {
        return viewWidthGeo;
    }

    public int getViewHeightGeo() {
        return viewHeightGeo;
    }

    public LatLngMercator getMapCenter() {
        return mapCenter;
    }

    public LatLngMercator getRotationCenter() {
        return rotationCenter;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public float getTiltAngle() {
        return tiltAngle;
    }

    /**
     * Returns the geo extent along the shorter pixel side: a 500x1000 px view yields viewWidthGeo,
     * and a square view yields viewHeightGeo.
     */
    public int getZoom() {
        return viewWidthPx < viewHeightPx ? viewWidthGeo : viewHeightGeo;
    }

    /**
     * Built once on first call and cached, so every later call returns the same Matrix object, and
     * a caller that modifies it changes this state's mapping. Steps are appended with post calls,
     * so they apply in the order written.
     */
    public Matrix getTransMatrix() {
        if (transMatrix == null) {
            transMatrix = new Matrix();
            // Translate center to the coordinate origin
            float transX = -1 * rotationCenter.getLng();
            float transY = rotationCenter.getLat();
            // Moving rotationCenter to the origin makes the following rotation pivot on it; y uses
            // the negated latitude to match the (lng, -lat) input.
            transMatrix.postTranslate(transX, transY);
            // Rotate around z at given degrees
            transMatrix.postRotate(rotationAngle);
            // Translate mapCenter to center
            float[] orig = { mapCenter.getLng(), -1 * mapCenter.getLat() };
            // Finds where mapCenter lands after the shift and rotation, so the next translation
            // puts it at the middle of the geo view. Example: no rotation, both centers at lat 100
            // and lng 200, viewWidthGeo 1000 and viewHeightGeo 2000; orig becomes (0, 0) and the
            // shift is (500, 1000).
            transMatrix.mapPoints(orig);
            transX = -1 * orig[0] + viewWidthGeo * 0.5f;
            transY = -1 * orig[1] + viewHeightGeo * 0.5f;
            transMatrix.postTranslate(transX, transY);
            // Scale to zoom level
            float scale = (float) viewWidthPx / viewWidthGeo;
            // One factor, taken from the width ratio, serves both axes; continuing the example
            // with viewWidthPx 500, scale is 0.5 and mapCenter ends at (250, 500).
            transMatrix.postScale(scale, scale);
            // Apply tilt
            if (tiltAngle != 0) { // TODO: check for neutral tilt
                Camera camera = new Camera();
                camera.rotateX(tiltAngle);
                Matrix cameraMatrix = new Matrix();
                camera.getMatrix(cameraMatrix);
                // Camera tilts about the origin, so the view center is moved there before the tilt
                // and back after it, making the tilt pivot on the middle of the view.
                cameraMatrix.preTranslate(-viewWidthPx * 0.5f, -viewHeightPx * 0.5f);
                cameraMatrix.postTranslate(viewWidthPx * 0.5f, viewHeightPx * 0.5f);
                transMatrix.postConcat(cameraMatrix);
            }
        }
        return transMatrix;
    }

    public Matrix getInverseMatrix() {
        if (inverseMatrix == null) {
            inverseMatrix = new Matrix();
            // A zero viewWidthPx gives scale 0, and then the forward matrix has no inverse.
            getTransMatrix().invert(inverseMatrix);
        }
        return inverseMatrix;
    }

    public LatLngMercator tranformToGeo(float x, float y) {
        float[] points = { x, y };
        getInverseMatrix().mapPoints(points);
        // The cast binds before the negation, so each value is truncated toward zero first;
        // inverse output (200.7, -100.9) yields 100 and 200, passed as negated y and then x.
        return new LatLngMercator((int)points[1] * -1, (int)points[0]);
    }

    public PointF transformToPx(LatLngMercator latLng) {
        float[] points = { latLng.getLng(), -1 * latLng.getLat() };
        getTransMatrix().mapPoints(points);
        return new PointF((int)points[0], (int)points[1]);
    }

    public BoundsMercator getTransformedViewPort() {
        RectF transformedViewPort = new RectF(0, 0, viewWidthPx, viewHeightPx);
        // mapRect gives the axis-aligned box around the mapped corners, so under rotation or tilt
        // it covers more ground than is visible; the smallest y holds the highest latitude, which
        // is why top feeds the top-left corner.
        getInverseMatrix().mapRect(transformedViewPort);
        LatLngMercator topLeft = new LatLngMercator((int)transformedViewPort.top * -1,
                (int)transformedViewPort.left);
        LatLngMercator bottomRight = new LatLngMercator((int)transformedViewPort.bottom * -1,
                (int)transformedViewPort.right);
        return new BoundsMercator(topLeft, bottomRight);
    }
}
