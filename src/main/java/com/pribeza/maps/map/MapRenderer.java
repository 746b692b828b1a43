/*
 * Draws map frames on its own thread. run() waits for each RenderRequest from the CubbyHole, locks
 * the surface canvas and calls doRender, which fetches map data from MapProviderManager's best
 * provider for the zoom and viewport. doRender clips out tiles that have no data, so a tiled
 * background bitmap shows there, then draws polygons, polylines, the navigation route, labels and
 * overlays. DETAILED mode also draws outlines, one-way marks and labels, while FAST mode skips
 * them and turns off antialiasing. The canvas field is set only while a frame is being drawn, so
 * the render helpers work only inside doRender.
 */
package com.pribeza.maps.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.SystemClock;
import android.util.FloatMath;
import android.view.SurfaceHolder;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.map.model.MapData;
import com.pribeza.maps.map.model.MapInfoPoint;
import com.pribeza.maps.map.model.MapPolygon;
import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolyline;
import com.pribeza.maps.map.model.MapPolylineType;
import com.pribeza.maps.map.model.RenderRequest;
import com.pribeza.maps.navigation.NavigationManager;
import com.pribeza.maps.navigation.model.RouteInfo;
import com.pribeza.maps.util.CubbyHole;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapRenderer implements Runnable {
	
	private static final boolean LOG_RENDERING_TIME_ENABLED = false;
	private static final boolean LOG_MAPDATA_SIZE_ENABLED = false;
	private static final boolean RENDER_FPS_ENABLED = false;

	private static final String TAG = "MapRenderer";
	
	/**
	 * A negative inset grows a rectangle on every side, for example 40x12 becomes 54x26, which
	 * keeps labels at least a few pixels apart.
	 */
	private static final int LABEL_BOUNDS_INSET = -7;
	/**
	 * One-way marks are drawn only while the zoom value is below this limit.
	 */
	private static final int ONE_WAY_ZOOM_LIMIT = 1000;

	public static enum RenderMode {
		FAST, DETAILED
	}	
	
	private SurfaceHolder surfaceHolder;
	private CubbyHole<RenderRequest> cubbyHole;
	/**
	 * The run loop continues only while its own thread is the one stored here, so clearing it ends
	 * the loop.
	 */
	private volatile Thread runner;
	private MapStyle currentMapStyle;
	private Bitmap backgroundImage;
	private Canvas canvas;
	private MapRendererListener rendererListener;
	
	private PathMeasure pathMeasure;
	private List<MapOverlay> mapOverlays;
	private DrawFilter fastRenderDrawFilter;
	private Matrix identityMatrix;
	
	private long frameCounter;
	private long lastFpsCalcTs;
	private long currentFps;

	public MapRenderer(SurfaceHolder holder, CubbyHole<RenderRequest> renderQueue) {
		
		this.surfaceHolder = holder;
		this.cubbyHole = renderQueue;
		
		surfaceHolder.setFormat(PixelFormat.RGB_565);
		
		mapOverlays = new ArrayList<MapOverlay>();
		pathMeasure = new PathMeasure();
		// While this filter is set, it clears ANTI_ALIAS_FLAG from every paint used on the canvas.
		fastRenderDrawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, 0);		
		identityMatrix = new Matrix();
		lastFpsCalcTs = SystemClock.uptimeMillis();
	}

	/**
	 * Starting twice has no effect while a thread is running, and synchronization orders this with
	 * stopThread.
	 */
	public synchronized void startThread() {
		if (runner == null) {
			runner = new Thread(this);
			runner.setPriority(Thread.NORM_PRIORITY);
			runner.start();
		}
	}
	
	public synchronized void stopThread() {
		if (runner != null) {
			Thread moribund = runner;
			// runner is cleared before the interrupt so the loop check and the post-wait check
			// both see that the thread must stop. The interrupt also ends a blocking wait in
			// cubbyHole.get().
			runner = null;
			moribund.interrupt();
			
			boolean retry = true;
			while (retry) {
				try {
					// Waits until the render thread has ended, retrying if this caller is itself
					// interrupted.
					moribund.join();
					retry = false;
				} catch (InterruptedException e) {
					// do nothing
				}
			}
		}
	}
	
	public MapStyle getMapStyle() {
		return currentMapStyle;
	}
	
	public void setMapStyle(MapStyle mapStyle) {
		currentMapStyle = mapStyle;
	}

	public Bitmap getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(Bitmap backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public void addMapOverlay(MapOverlay mapOverlay) {
		mapOverlays.add(mapOverlay);
	}
	
	public void removeMapOverlay(MapOverlay mapOverlay) {
		mapOverlays.remove(mapOverlay);
	}
	
	public void setRenderListener(MapRendererListener listener) {
		this.rendererListener = listener;
	}
	
	public void removeRenderListener() {
		this.rendererListener = null;
	}
	
	public void run() {
		
		while (Thread.currentThread() == runner) {
			
			try {
				
				RenderRequest request = cubbyHole.get();				
				// Checked again because stopThread may have run while get() was waiting, and a
				// stopped renderer must not lock the surface.
				if (runner != null) {
					canvas = surfaceHolder.lockCanvas();
					if (canvas != null) {
						doRender(request);
						
						if (rendererListener != null) {
							// The listener is called on the render thread before the finally block
							// posts the canvas.
							rendererListener.onSurfaceUpdated(request.getMapState());
						}
					}
				}
				
			} catch (InterruptedException e) {
				// do nothing
			} catch (Exception e) {
				// Any other failure is printed and the loop goes on, so one bad frame does not
				// stop rendering.
				e.printStackTrace();
				
			} finally {
				if (canvas != null) {
					// Posts even after a failed render so the surface is never left locked, and
					// nulling the field prevents a second post on the next pass.
					surfaceHolder.unlockCanvasAndPost(canvas);
					canvas = null;
				}
			} 
		}
	}
	
	private void doRender(RenderRequest renderRequest) {
		
		// Read into a local once so a setMapStyle call from another thread cannot switch styles
		// partway through a frame.
		MapStyle mapStyle = this.currentMapStyle;		
		MapState mapState = renderRequest.getMapState();
		RenderMode renderMode = renderRequest.getRenderMode();
		boolean renderRoute = renderRequest.getRenderRoute();
		
		int zoom = mapState.getZoom();
		
		// The draw filter is cleared at the start of every frame. Only the FAST branch below sets
		// the no-antialias filter, so it never carries over into later DETAILED frames.
		canvas.setDrawFilter(null);
		
		BoundsMercator viewPortBounds = mapState.getTransformedViewPort();
		MapData mapData = MapProviderManager.INSTANCE.getBestProvider(zoom, viewPortBounds).getMapData(viewPortBounds);
		
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        
        // The returned count is later passed to restoreToCount, which undoes this save and the one
        // below together, removing the unfilled-tile clipping.
        int rotateRestorePoint = canvas.save(Canvas.CLIP_SAVE_FLAG);
        
        // The background is drawn only when some tile has no data, and before the map matrix is
        // set, so it is in screen pixels.
        if (!mapData.getUnfilledTiles().isEmpty()) {
			renderBackground(mapState);
		}
		
        // From here on, drawing uses map coordinates, and the quickReject calls in the filter
        // helpers test against this matrix.
        canvas.setMatrix(mapState.getTransMatrix());
        
        RouteInfo routeInfo = NavigationManager.INSTANCE.getRouteInfo();
        List<Path> routePathes = null;
        if (renderRoute && routeInfo != null) {
        	// Route paths are filtered before the unfilled-tile clipping, so route parts over
        	// tiles without data still count as visible.
        	routePathes = filterPathes(routeInfo.getRoutePathes());
        }
        		
        for (BoundsMercator unfilledTile : mapData.getUnfilledTiles()) {
        	// Latitudes are negated because screen y grows downward, so a tile from lat 100 to 200
        	// covers y from -200 to -100. DIFFERENCE removes the tile from the clip, and the
        	// background stays visible there.
        	canvas.clipRect(unfilledTile.getMinLon(), unfilledTile.getMaxLat() * -1, unfilledTile.getMaxLon(),
        			unfilledTile.getMinLat() * -1, Region.Op.DIFFERENCE);
        }

        canvas.save(Canvas.CLIP_SAVE_FLAG);
         
        // prefilter polylines on the map
        List<MapPolyline> polylines = filterMapPolylines(mapData.getPolylines());
         
        switch (renderMode) {
        
		case DETAILED:		
			// background
			canvas.drawColor(mapStyle.getBackgroundColor());
			
			renderPolygones(mapData.getPolygons(), mapStyle);
			
			// draw the outlines first
			renderPolylines(polylines, zoom, true, true, mapStyle);
	        renderPolylines(polylines, zoom, false, true, mapStyle);
	        
	        // remove any clipping and draw on full screen
	        canvas.restoreToCount(rotateRestorePoint);
	        
	        // Drawn after the restore, so the route is not cut at unfilled tiles. The outline pass
	        // comes before the fill pass.
	        renderRoute(routePathes, zoom, true, true, mapStyle);
	        renderRoute(routePathes, zoom, false, true, mapStyle);
	        
	        // Labels come after the route so they are drawn over it.
	        renderLabels(polylines, mapData.getInfoPoints(), zoom, mapState, viewPortBounds, mapStyle);
			
	        renderMapOverLays(mapState);
	        
			break;	
			
		case FAST:			
			// background
			canvas.drawColor(mapStyle.getBackgroundColor());
			
			renderPolygones(mapData.getPolygons(), mapStyle);
			
			// remove anti aliasing
			canvas.setDrawFilter(this.fastRenderDrawFilter);
			
			// In the fast path, only the fill pass is drawn, with no one-way marks.
			renderPolylines(polylines, zoom, false, false, mapStyle);
	        
			// remove any clipping and draw on full screen
	        canvas.restoreToCount(rotateRestorePoint);
	        
	        renderRoute(routePathes, zoom, false, false, mapStyle);
			
			renderMapOverLays(mapState);
			
			break;		
		}
    }

    private void renderPolygones(List<MapPolygon> polygones, MapStyle mapStyle) {
    	
    	if (polygones == null || polygones.isEmpty()) {
			return;
		}
    	
    	MapPolygonType polygonType = null;
    	Paint polylinePaint = null;
    	
    	for (int i = 0, n = polygones.size(); i < n; i++) {
			MapPolygon polygon = polygones.get(i);
			
			// Polygons wholly outside the current clip are skipped before any paint lookup.
			if (canvas.quickReject(polygon.getPath(), Canvas.EdgeType.BW)) {
				continue;
			}
			
			MapPolygonType mapPolygonType = polygon.getType();
			// The paint is looked up again only when the type changes, so a run of same-type
			// polygons shares one lookup.
			if (polygonType == null || mapPolygonType != polygonType) {
				polylinePaint = mapStyle.getPolygonPaint(mapPolygonType);
				polygonType = mapPolygonType;
			}
			
			canvas.drawPath(polygon.getPath(), polylinePaint);
		}
    }
    
	private void renderPolylines(List<MapPolyline> polylines, int zoom, boolean drawOutlines,
			boolean renderOneWays, MapStyle mapStyle) {
    	
    	if (polylines == null || polylines.isEmpty()) {
			return;
		}
    	
    	Paint polylinePaint = null;
    	MapPolylineType polylineType = null;
    	
    	Paint oneWayPaint = null;
    	MapPolylineType oneWayType = null;
    	
    	for (int i = 0, n = polylines.size(); i < n; i++) {
			MapPolyline polyline = polylines.get(i);
									
			MapPolylineType mapPolylineType = polyline.getType();				
			if (polylineType == null || mapPolylineType != polylineType) {
				polylinePaint = mapStyle.getPolylinePaint(mapPolylineType, zoom, drawOutlines,
						renderOneWays);					
				polylineType = mapPolylineType;
			}
			
			// A null paint from the style means this type is not drawn in this pass.
			if (polylinePaint != null) {					
				canvas.drawPath(polyline.getPath(), polylinePaint);
				
				// One-way marks go on top of the fill only in the fill pass of a DETAILED frame
				// below the zoom limit. Their paint is cached per type like the main paint.
				if (!drawOutlines && renderOneWays && polyline.isOneWay() && zoom < ONE_WAY_ZOOM_LIMIT) {
					if (oneWayPaint == null || mapPolylineType != oneWayType) {
						oneWayPaint = mapStyle.getOneWayPaint(mapPolylineType);
						oneWayType = mapPolylineType;
					}
					
					canvas.drawPath(polyline.getPath(), oneWayPaint);
				}
			}
		}
	}
	
	private void renderRoute(List<Path> routePathes, int zoom, boolean drawOutlines,
			boolean renderOneWays, MapStyle mapStyle) {
    	
		if (routePathes == null || routePathes.isEmpty()) {
			return;
		}
    	
	   	// All route paths share one paint looked up for the ROUTE type.
	   	Paint routePaint = mapStyle.getPolylinePaint(MapPolylineType.ROUTE, zoom, drawOutlines, renderOneWays);
    	
    	for (int i = 0, n = routePathes.size(); i < n; i++) {
			Path path = routePathes.get(i);			
			canvas.drawPath(path, routePaint);
		}
	}
	
	private void renderLabels(List<MapPolyline> polylines, List<MapInfoPoint> infoPoints, int zoom,
			MapState mapState, BoundsMercator viewPortBounds, MapStyle mapStyle) {		
		
		if (polylines == null || polylines.isEmpty()) {
			return;
		}
		
		// Labels are placed in screen pixels, so the map matrix is saved and swapped for identity,
		// and each polyline path is transformed by hand. The saved matrix is put back at the end.
		Matrix currentTransform = canvas.getMatrix();		
		canvas.setMatrix(identityMatrix);
		
		// Each label text is drawn at most once per frame, and point labels go first, so they take
		// priority over polyline labels with the same text.
		Set<String> drawnLabels = new HashSet<String>();
		List<RectF> labelBounds = new ArrayList<RectF>();
		
		// draw the point labels
		for (int i = 0, n = infoPoints.size(); i < n; i++) {
			MapInfoPoint infoPoint = infoPoints.get(i);
			
			String label = infoPoint.getLabel();
			if (label != null && !drawnLabels.contains(label)) {
				
				Paint pointPaint = mapStyle.getInfoPointLabelPaint(infoPoint.getType());
				PointF ptPx = mapState.transformToPx(infoPoint.getPosition());
				
				Rect textBounds = new Rect();				
				pointPaint.getTextBounds(label, 0, label.length(), textBounds);
				// getTextBounds is relative to the baseline origin, so this centres the text on
				// the point with its baseline at the point's y. Example: a 40 px wide label at
				// (100, 50) is shifted by (80, 50).
				textBounds.offset((int) (ptPx.x - textBounds.width() / 2), (int) ptPx.y);
				
				// grow bounds to ensure more space between labels
				textBounds.inset(LABEL_BOUNDS_INSET, LABEL_BOUNDS_INSET);
				RectF textRect = new RectF(textBounds);
				
				// check collisions with already drawn labels				
				boolean doNotIntersect = true;
				for (RectF rect : labelBounds) {
					if (RectF.intersects(textRect, rect)) {
						doNotIntersect = false;
						break;
					}
				}
				
				if (doNotIntersect) {
					canvas.drawText(label, ptPx.x, ptPx.y, pointPaint);
					drawnLabels.add(label);
					labelBounds.add(textRect);
				}
			}
		}
		
		// draw the polyline labels
		Path currentLabelPath = new Path();
		Path labelPath = new Path();
		
		Paint labelPaint = mapStyle.getPolylineLabelPaint();		
		
		// Walks the list backwards, so polylines later in the list get their labels placed first.
		for (int i = polylines.size() - 1; i >= 0 ; i--) {
			MapPolyline polyline = polylines.get(i);			
			
			String label = polyline.getLabel();
			if (label != null && !drawnLabels.contains(label)) {
				
				if (mapStyle.isPolylineSimplified(polyline.getType(), zoom)) {
					continue;
				}
								
				currentLabelPath.reset();
				polyline.getPath().transform(currentTransform, currentLabelPath);				
			
				pathMeasure.setPath(currentLabelPath, false);							
				
				float textLength = labelPaint.measureText(label);				
				float pathLength = pathMeasure.getLength();
				// The label is drawn only if it fits on the on-screen path, centred on it.
				// Example: a 200 px path and 80 px text give gap 60, so the segment runs from 60
				// to 140.
				if (textLength < pathLength) {
					labelPath.reset();
					float gap = (pathLength - textLength) / 2;					
					pathMeasure.getSegment(gap, gap + textLength, labelPath, true);
					
					RectF textRect = new RectF();
					labelPath.computeBounds(textRect, true);
					
					// grow bounds a little bit to ensure more space between labels
					textRect.inset(LABEL_BOUNDS_INSET, LABEL_BOUNDS_INSET);
					
					// text longer than the diagonal of its bounds means the segment is too curved
					boolean tooCurved = false; 
					// Example: a straight segment whose bounds grow to 94x14 has a diagonal of
					// about 95, so 80 px of text passes. A U-shape whose bounds are 30x30 has a
					// diagonal of about 42, giving a ratio near 1.9, so it is rejected.
					if (textLength / FloatMath.sqrt(textRect.width() * textRect.width() +
							textRect.height() * textRect.height()) > 1) {
						tooCurved = true;
					}
					
					boolean doNotIntersect = !tooCurved;
					if (!tooCurved) {
						for (RectF rect : labelBounds) {
							if (RectF.intersects(textRect, rect)) {
								doNotIntersect = false;
								break;
							}
						}
					}
					
					if (doNotIntersect) {
		
						// need for correct label orientation
						double dx = polyline.getLastVertex().lon - polyline.getFirstVertex().lon;
						double dy = polyline.getFirstVertex().lat - polyline.getLastVertex().lat;					
						
						// atan2 gives -180 to 180, so adding 180 gives 0 to 360 before the
						// rotation is added. One subtraction wraps the result back into range.
						double angle = 180 + Math.toDegrees(Math.atan2(dy, dx));
						angle += mapState.getRotationAngle();
						
						if (angle > 360) {
							angle -= 360;
						}
						
						// Example: a road drawn east to west gives atan2 180, angle 360, so it is
						// reversed. A west-to-east road gives angle 180 and keeps its direction,
						// so text never reads upside down.
						if (angle < 90 || angle > 270) {
							polyline.getReversedPath().transform(currentTransform, currentLabelPath);
						}
													
						// draw label
						canvas.drawTextOnPath(label, currentLabelPath, gap, labelPaint.getTextSize() / 3, labelPaint);
						
						drawnLabels.add(label);
						labelBounds.add(textRect);
					}
				}
			}
				
		}
		
		canvas.setMatrix(currentTransform);	
	}
    
	private void renderMapOverLays(MapState mapState) {
		// Overlays are drawn last, in list order, over everything else.
		for (MapOverlay overlay : mapOverlays) {
			overlay.draw(canvas, mapState);
		}
	}
	
	private void renderBackground(MapState mapState) {
		
		Bitmap bitmap = this.backgroundImage;
		if (bitmap == null) {
			return;
		}

		int canvasWidth = mapState.getViewWidthPx();
		int canvasHeight = mapState.getViewHeightPx();
		
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		
		// The bitmap is tiled from the top-left corner. Example: a 256 px bitmap on a 480x800 view
		// is drawn at 2 x positions and 4 y positions, 8 times in all.
		for (int x = 0; x < canvasWidth; x += bitmapWidth) {
			for (int y = 0; y < canvasHeight; y += bitmapHeight) {
				canvas.drawBitmap(bitmap, x, y, null);
			}
		}
	}
	
	private List<MapPolyline> filterMapPolylines(List<MapPolyline> polylines) {
		if (polylines == null || polylines.isEmpty()) {
			return polylines;
		}
	
		// Null and empty lists are returned as is. quickReject uses the canvas's current matrix
		// and clip, so the result depends on when this is called in doRender.
		List<MapPolyline> filteredPolylines = new ArrayList<MapPolyline>(polylines.size() / 2);
		for (int i = 0, n = polylines.size(); i < n; i++) {
			MapPolyline mapPolyline = polylines.get(i);
			if (!canvas.quickReject(mapPolyline.getPath(), Canvas.EdgeType.BW)) {
				filteredPolylines.add(mapPolyline);
			}
		}
		
		return filteredPolylines;
	}
	
	private List<Path> filterPathes(List<Path> pathes) {
		if (pathes == null || pathes.isEmpty()) {
			return pathes;
		}
	
		List<Path> filteredPathes = new ArrayList<Path>(pathes.size() / 2);
		for (int i = 0, n = pathes.size(); i < n; i++) {
			Path path = pathes.get(i);
			if (!canvas.quickReject(path, Canvas.EdgeType.BW)) {
				filteredPathes.add(path);
			}
		}
		
		return filteredPathes;	
	}
	
	private void measureFps() {
		frameCounter++;		
		
		long now = SystemClock.uptimeMillis();
		long delta = now - lastFpsCalcTs;
		if (delta > 1000) {
			// Example: 45 frames counted over 1500 ms gives 45 * 1000 / 1500 = 30 fps, and then
			// the count restarts.
			currentFps = frameCounter * 1000 / delta;			
			frameCounter = 0;
			lastFpsCalcTs = now;
		} 
	}

	public static interface MapRendererListener {
		/**
		 * Called on the render thread after each drawn frame with that frame's map state.
		 */
		void onSurfaceUpdated(MapState mapState);
	}
}
