/*
 * A CubbyHole of RenderRequests is shared by the MapController and the MapRenderer: the controller
 * takes the centre, zoom, tilt and rotation changes made here, and the renderer draws frames on
 * its thread. Touch events go to the scale detector, the gesture detector and the two-finger
 * rotation code. Location, colour-scheme and tile-download callbacks update the overlays and force
 * a render. After each frame, the renderer's callback is moved to the UI thread. Listeners are
 * registered in onAttachedToWindow and removed in onDetachedFromWindow. The render thread runs
 * from surfaceCreated to surfaceDestroyed.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.pribeza.maps.R;
import com.pribeza.maps.colorscheme.ColorScheme;
import com.pribeza.maps.colorscheme.ColorSchemeListener;
import com.pribeza.maps.colorscheme.ColorSchemeManager;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.geo.ProjectionConverter;
import com.pribeza.maps.location.Location;
import com.pribeza.maps.location.LocationListener;
import com.pribeza.maps.location.LocationManager;
import com.pribeza.maps.location.LocationProvider;
import com.pribeza.maps.map.animation.RotationMotion;
import com.pribeza.maps.map.model.RenderRequest;
import com.pribeza.maps.util.CubbyHole;

/**
 * The map view. A SurfaceView below shows the frames the renderer draws on its own thread while
 * the surface exists; the marker overlay above holds the markers and lays them out after each
 * frame. Gestures move, zoom and rotate the map through the controller, and a tap goes to the
 * OnClickListener with its Mercator position. The view follows the colour scheme, redraws when
 * tiles arrive and shows the current location.
 */
public class MapComponent extends FrameLayout implements SurfaceHolder.Callback,
		MapProvider.MapProviderListener, MapRenderer.MapRendererListener, ColorSchemeListener,
		LocationListener {

	/**
	 * BROWSING leaves the map flat and where the user moves it; NAVIGATING tilts it and keeps the
	 * current location in the middle.
	 */
	public static enum MapMode {
		BROWSING, NAVIGATING
	}

	/**
	 * FIX keeps north up; HEADING turns the map so the direction of travel points up.
	 */
	private static enum RotationMode {
		FIX, HEADING
	}

	public static interface OnClickListener {
		void onClick(LatLngMercator location);
	}

	/**
	 * Geo extent of the view's shorter side at start.
	 */
	private static final int DEFAULT_ZOOM = 2000;
	private static final float NAVIGATING_TILT_ANGLE = 45f;
	private static final int ROTATION_DURATION = 500;
	private static final int ROTATION_FRAME_DELAY = 40;
	/**
	 * Below this speed in m/s the bearing of a fix is noise.
	 */
	private static final float MIN_BEARING_SPEED = 1f;

	/**
	 * One instance, given to both the controller and the renderer in initMapComponent.
	 */
	private CubbyHole<RenderRequest> cubbyHole;
	private MapController mapController;
	private MapRenderer mapRenderer;
	private MapMarkerOverlay markerOverlay;
	private AccuracyOverlay accuracyOverlay;
	/**
	 * Created on the first fix and never set back to null, so null means no fix has arrived since
	 * construction.
	 */
	private MapMarker positionMarker;
	/**
	 * Bearing in degrees of the last fix that was at least MIN_BEARING_SPEED, or null when the
	 * last fix was slower; onSurfaceUpdated adds the map rotation to it.
	 */
	private Float positionBearing;
	/**
	 * Null until setRotationModeButton is called; after each frame its angle is set to the map
	 * rotation.
	 */
	private MapMarker rotationModeButton;

	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleGestureDetector;
	/**
	 * Angle in degrees of the line from pointer 0 to pointer 1 at the last two-finger event, or
	 * NaN while fewer than two pointers are down, so the first event of a gesture only records a
	 * baseline.
	 */
	private float lastPointerAngle = Float.NaN;
	private OnClickListener onClickListener;

	private MapMode mapMode = MapMode.BROWSING;
	private RotationMode rotationMode = RotationMode.FIX;
	/**
	 * Replaced by every animateRotation call before rotationTask is posted, so the task always
	 * reads a non-null motion.
	 */
	private RotationMotion rotationMotion;

	/**
	 * Steps the map angle along rotationMotion on the UI thread every ROTATION_FRAME_DELAY ms and
	 * reposts itself until the motion is finished; animateRotation and onDetachedFromWindow cancel
	 * it with removeCallbacks.
	 */
	private final Runnable rotationTask = new Runnable() {
		@Override
		public void run() {
			// Read before the value, so the last step always sets the end angle.
			boolean finished = rotationMotion.isFinished();
			mapController.setRotationAngle(rotationMotion.getValue(), true);
			if (!finished) {
				postDelayed(this, ROTATION_FRAME_DELAY);
			}
		}
	};

	public MapComponent(Context context) {
		super(context);
		initMapComponent(context);
	}

	public MapComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMapComponent(context);
	}

	public MapComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initMapComponent(context);
	}

	/**
	 * Called by every constructor. The CubbyHole has to exist before the controller and renderer
	 * that share it. The SurfaceView is added before the marker overlay, so the overlay lies on
	 * top.
	 */
	private void initMapComponent(Context context) {
		cubbyHole = new CubbyHole<RenderRequest>();
		mapController = new MapController(cubbyHole);
		// The zoom is set once the view has a size, because the controller derives it from the
		// view's proportions.
		mapController.setMapCenter(ProjectionConverter.wgs84ToMercator(
				LocationManager.INSTANCE.getLastKnownLocation().getPosition()), false);
		// Starts flat, as BROWSING, the initial mapMode, needs.
		mapController.setTiltAngle(0f, false);

		SurfaceView surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The renderer gets the same holder whose callbacks this view receives, so surfaceCreated
		// and surfaceDestroyed can start and stop its thread.
		mapRenderer = new MapRenderer(surfaceView.getHolder(), cubbyHole);
		mapRenderer.setRenderListener(this);
		// Goes to the renderer rather than the view tree, unlike the markers, which are child
		// views of markerOverlay.
		accuracyOverlay = new AccuracyOverlay();
		mapRenderer.addMapOverlay(accuracyOverlay);

		markerOverlay = new MapMarkerOverlay(context);
		addView(markerOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX and distanceY are the previous minus the current pointer position in
				// pixels; they are passed on unchanged.
				mapController.moveMapCenterPx(distanceX, distanceY, true);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap is dropped while no listener is set or the controller is not initialized,
				// but it is still consumed.
				if (onClickListener != null && mapController.isInitialized()) {
					onClickListener.onClick(mapController.tranformToGeo(e.getX(), e.getY()));
				}
				return true;
			}
		});
		// Example: zoom 2000 with scale factor 1.25 gives 1600; the int cast truncates any
		// fraction.
		scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Spreading the fingers shows a smaller part of the map.
				mapController.setZoom((int) (mapController.getZoom() / detector.getScaleFactor()), true);
				return true;
			}
		});
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Forcing a render makes the next onSurfaceUpdated lay out the new marker.
	 */
	public void addMapMarker(MapMarker mapMarker) {
		markerOverlay.addMarker(mapMarker);
		mapController.forceRenderView();
	}

	public void removeMapMarker(MapMarker mapMarker) {
		markerOverlay.removeMarker(mapMarker);
	}

	/**
	 * Removes the markers added by callers; the location marker stays.
	 */
	public void clearMapMarkers() {
		markerOverlay.clearMarkers();
		// The position marker is removed by clearMarkers along with the rest and added back at
		// once.
		if (positionMarker != null) {
			markerOverlay.addMarker(positionMarker);
		}
	}

	/**
	 * A tap on the button switches between north up and heading up. Its icon shows the mode, and
	 * it turns with the map like a compass.
	 */
	public void setRotationModeButton(MapMarker button) {
		rotationModeButton = button;
		// The button starts with the FIX icon whatever rotationMode currently is.
		button.setImageResource(R.drawable.ic_map_rotation_mode_fix_normal);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to HEADING keeps the current angle until the next directed fix turns
				// the map; switching to FIX animates back to angle 0.
				if (rotationMode == RotationMode.FIX) {
					rotationMode = RotationMode.HEADING;
					rotationModeButton.setImageResource(R.drawable.ic_map_rotation_mode_heading_normal);
				} else {
					rotationMode = RotationMode.FIX;
					rotationModeButton.setImageResource(R.drawable.ic_map_rotation_mode_fix_normal);
					animateRotation(0);
				}
			}
		});
	}

	public void setMapMode(MapMode mapMode) {
		this.mapMode = mapMode;
		// Tilt animates to NAVIGATING_TILT_ANGLE or back to 0; the map is centred on the position
		// only if a fix has already arrived.
		mapController.setTiltAngle(mapMode == MapMode.NAVIGATING ? NAVIGATING_TILT_ANGLE : 0f, true);
		if (mapMode == MapMode.NAVIGATING && positionMarker != null) {
			mapController.setMapCenter(positionMarker.getPosition(), true);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// The style is applied before subscribing, so the current scheme is used even if no change
		// event ever arrives. Fixes from both GPS and NETWORK are taken.
		super.onAttachedToWindow();
		updateMapStyle(ColorSchemeManager.INSTANCE.getCurrentColorScheme());
		ColorSchemeManager.INSTANCE.addColorSchemeChangeListener(this);
		MapProviderManager.INSTANCE.addMapProviderListener(this);
		LocationManager.INSTANCE.addLocationListener(this, LocationProvider.GPS);
		LocationManager.INSTANCE.addLocationListener(this, LocationProvider.NETWORK);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Undoes every registration of onAttachedToWindow and cancels a running rotation
		// animation; the render thread is stopped separately, in surfaceDestroyed.
		super.onDetachedFromWindow();
		ColorSchemeManager.INSTANCE.removeColorSchemeChangeListener(this);
		MapProviderManager.INSTANCE.removeMapProviderListener(this);
		LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.GPS);
		LocationManager.INSTANCE.removeLocationListener(this, LocationProvider.NETWORK);
		removeCallbacks(rotationTask);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The shorter side keeps its geo extent when the view changes shape.
		int zoom = mapController.getZoom() > 0 ? mapController.getZoom() : DEFAULT_ZOOM;
		// The zoom is read before setViewSizePx and applied again after it. Both the view and the
		// data are refreshed for the new size.
		mapController.setViewSizePx(w, h, false);
		mapController.setZoom(zoom, false);
		mapController.forceRenderView();
		mapController.forceRefreshData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All three handlers see every event. Returning true consumes the down event, which keeps
		// the later events of the gesture coming to this view.
		scaleGestureDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		updateRotationGesture(event);
		return true;
	}

	/**
	 * Two fingers turning on the screen turn the map by the same angle.
	 */
	private void updateRotationGesture(MotionEvent event) {
		// A lifting pointer or fewer than two pointers ends the gesture, so the next two-finger
		// event sets a new baseline instead of making the map jump.
		if (event.getPointerCount() < 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			lastPointerAngle = Float.NaN;
			return;
		}
		// Only pointers 0 and 1 count; atan2 gives an angle from -180 to 180 degrees.
		float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
		// Example: last angle 170 and new angle -170 give a step of -340; adding 360 and taking
		// the modulo turns the map by 20 degrees.
		if (!Float.isNaN(lastPointerAngle)) {
			// A step across the -180/180 border is off by 360, which the modulo absorbs.
			mapController.setRotationAngle((mapController.getRotationAngle() + angle - lastPointerAngle + 360) % 360, true);
		}
		lastPointerAngle = angle;
	}

	/**
	 * Cancels any running animation, then animates for ROTATION_DURATION ms from the current
	 * angle, truncated to int, towards the target; rotationTask applies each step.
	 */
	private void animateRotation(int angle) {
		removeCallbacks(rotationTask);
		rotationMotion = new RotationMotion((int) mapController.getRotationAngle(), angle, ROTATION_DURATION);
		rotationMotion.start();
		post(rotationTask);
	}

	/**
	 * Any scheme other than NIGHT gets the daylight style. Every call builds a new style object
	 * and decodes a new background bitmap.
	 */
	private void updateMapStyle(ColorScheme colorScheme) {
		if (colorScheme == ColorScheme.NIGHT) {
			mapRenderer.setMapStyle(new MapStyleNight(getContext()));
			mapRenderer.setBackgroundImage(BitmapFactory.decodeResource(getResources(), R.drawable.map_bg_night));
		} else {
			mapRenderer.setMapStyle(new MapStyleDaylight(getContext()));
			mapRenderer.setBackgroundImage(BitmapFactory.decodeResource(getResources(), R.drawable.map_bg));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The render thread runs only while the surface exists.
		mapRenderer.startThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A new size or format of the surface needs a fresh frame.
		mapController.forceRenderView();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Returns only when the thread has ended, so no canvas of this surface is still locked.
		mapRenderer.stopThread();
	}

	/**
	 * Runs on the render thread, so the views are updated on the UI thread.
	 */
	@Override
	public void onSurfaceUpdated(final MapState mapState) {
		// The layout has to wait for a frame, because the marker positions and angles come from
		// that frame's mapState.
		post(new Runnable() {
			@Override
			public void run() {
				markerOverlay.layoutMapMarkers(mapState);
				if (positionMarker != null) {
					// Example: bearing 90 with map angle 270, which HEADING sets for that bearing,
					// gives 360, the same direction as 0. An undirected fix passes null.
					positionMarker.setRotationAngle(positionBearing != null
							? positionBearing + mapState.getRotationAngle() : null);
					positionMarker.invalidate();
				}
				if (rotationModeButton != null) {
					rotationModeButton.setRotationAngle(mapState.getRotationAngle());
					rotationModeButton.invalidate();
				}
			}
		});
	}

	@Override
	public void onMapDownloadComplete(MapProvider tileProvider) {
		// Only a redraw is needed; the provider argument is not read.
		mapController.forceRenderView();
	}

	@Override
	public void onColorSchemeChanged(ColorScheme newColorScheme) {
		// Setting the style does not render by itself here, so a render is forced after it.
		updateMapStyle(newColorScheme);
		mapController.forceRenderView();
	}

	@Override
	public void onLocationChanged(Location location, LocationProvider provider) {
		// Converted once; the accuracy circle, the marker and the map centre all use this Mercator
		// position.
		LatLngMercator position = ProjectionConverter.wgs84ToMercator(location.getPosition());
		accuracyOverlay.setPosition(position);
		accuracyOverlay.setAccuracy(location.getAccuracy());

		// Created and added only once, on the first fix from either provider.
		if (positionMarker == null) {
			positionMarker = new MapMarker(getContext());
			markerOverlay.addMarker(positionMarker);
		}
		positionMarker.setPosition(position);
		// Example: a fix at 0.5 m/s gets the undirected icon and a null bearing; at 1 m/s or more
		// its bearing is kept.
		boolean directed = location.getSpeed() >= MIN_BEARING_SPEED;
		positionMarker.setImageResource(directed ? R.drawable.map_position_marker_directed
				: R.drawable.map_position_marker_undirected);
		positionBearing = directed ? location.getBearing() : null;

		if (mapMode == MapMode.NAVIGATING) {
			mapController.setMapCenter(position, true);
		}
		if (rotationMode == RotationMode.HEADING && directed) {
			// Example: bearing 90 gives 270; bearing 0 gives 360 % 360 = 0. The cast comes before
			// the modulo, so the fraction is dropped first.
			animateRotation((int) (360 - location.getBearing()) % 360);
		}
		// Always renders, so the accuracy circle and marker show the new fix even in BROWSING.
		mapController.forceRenderView();
	}

	@Override
	public void onLocationProviderChanged(LocationProvider oldLocationProvider, LocationProvider newLocationProvider) {
	}

	@Override
	public void onProviderAvailable(LocationProvider locationProvider) {
	}

	@Override
	public void onProviderTemporarilyUnavailable(LocationProvider locationProvider) {
	}
}
