package com.pribeza.maps.map;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.pribeza.maps.geo.BoundsMercator;
import com.pribeza.maps.geo.LatLngMercator;
import com.pribeza.maps.map.MapRenderer.RenderMode;
import com.pribeza.maps.map.model.RenderRequest;
import com.pribeza.maps.util.CubbyHole;

public class MapController
{
	private static final int DEFAULT_MIN_ZOOM = 250;
	private static final int DEFAULT_MAX_ZOOM = 800000;
	
	private static final float DEFAULT_ROTATION_ANGLE = 0f;
	private static final float DEFAULT_TILT_ANGLE = 45f;

	private CubbyHole<RenderRequest> cubbyHole;

	private RenderMode renderMode;
	private boolean renderRoute;

	private int minZoom;
	private int maxZoom;

	private int viewWidthPx;
	private int viewHeightPx;
	private int viewHeightGeo;
	private int viewWidthGeo;

	private LatLngMercator mapCenter;
	private LatLngMercator rotationCenter;

	private float rotationAngle;
	private float tiltAngle;

	private MapState cachedMapState;
	

	public MapController(CubbyHole<RenderRequest> cubbyHole)
	{
		//no null checks here...
		this.cubbyHole = cubbyHole;
		
		//initialize with default values
		this.renderMode = RenderMode.DETAILED;
		this.renderRoute = true;
		
		this.minZoom = DEFAULT_MIN_ZOOM;
		this.maxZoom = DEFAULT_MAX_ZOOM;

		// Zoom, view size and centre are left unset here. isInitialized stays false until
		// setViewSizePx, setZoom and setMapCenter have each supplied a value.
		this.rotationAngle = DEFAULT_ROTATION_ANGLE;
		this.tiltAngle = DEFAULT_TILT_ANGLE;
	}
	
	public RenderMode getRenderMode()
	{
		return renderMode;
	}

	public void setRenderMode(RenderMode renderMode, boolean updateMap)
	{
		if(this.renderMode == renderMode)
			return; //nothing to do
		
		this.renderMode = renderMode;
		if(updateMap && isInitialized())
			renderView();
	}

	public boolean isRenderRoute()
	{
		return renderRoute;
	}

	public void setRenderRoute(boolean renderRoute, boolean updateMap)
	{
		if(this.renderRoute == renderRoute)
			return; //nothing to do
		
		this.renderRoute = renderRoute;
		if(updateMap && isInitialized())
			renderView();
	}

	public int getMinZoom()
	{
		return minZoom;
	}

	public void setMinZoom(int minZoom)
	{
		//no boundaries checks here
		this.minZoom = minZoom;
	}

	public int getMaxZoom()
	{
		return maxZoom;
	}

	public void setMaxZoom(int maxZoom)
	{
		//no boundaries checks here
		this.maxZoom = maxZoom;
	}

	public int getViewWidthPx()
	{
		return viewWidthPx;
	}

	public int getViewHeightPx()
	{
		return viewHeightPx;
	}

	public void setViewSizePx(int width, int height, boolean updateMap)
	{
		if(viewWidthPx == width && viewHeightPx == height)
			return; //nothing to do

		//set physical display size
		viewWidthPx = width;
		viewHeightPx = height;
		
		//reset the cached mapState
		cachedMapState = null;
		
		//calculate width/height according to currently selected zoom
		if(viewWidthPx < viewHeightPx)
			updateViewHeightGeo();
		else
			updateViewWidthGeo();
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}

	public LatLngMercator getMapCenter()
	{
		return mapCenter;
	}

	public void setMapCenter(LatLngMercator mapCenter, boolean updateMap)
	{
		// This throws if mapCenter is null. Equal values return before the cache is cleared or a
		// render is requested.
		if(mapCenter.equals(this.mapCenter))
			return; //nothing to do
		//no boundaries check here
		
		if(rotationCenter == null)
			rotationCenter = mapCenter;
		this.mapCenter = mapCenter;
		this.cachedMapState = null;
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}
	
	public float getRotationAngle()
	{
		return rotationAngle;
	}
	
	public void setRotationAngle(float rotationAngle, boolean updateMap)
	{
		if(this.rotationAngle == rotationAngle)
			return; //nothing to do
		
		this.rotationAngle = rotationAngle;
		this.cachedMapState = null;
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}
	
	public LatLngMercator getRotationCenter()
	{
		return rotationCenter;
	}
	
	public void setRotationCenter(LatLngMercator rotationCenter, boolean updateMap)
	{
		if(rotationCenter.equals(this.rotationCenter))
			return; //nothing to do
		//no boundaries check here
		
		this.rotationCenter = rotationCenter;
		this.cachedMapState = null;
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}
	
	public float getTiltAngle()
	{
		return tiltAngle;
	}
	
	public void setTiltAngle(float tiltAngle, boolean updateMap)
	{
		if(this.tiltAngle == tiltAngle)
			return; //nothing to do
		//no boundaries check here
		
		this.tiltAngle = tiltAngle;
		this.cachedMapState = null;
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}
	
	/**
	 * Size of the visible part of the map in the direction of the more limiting part of the currently displayed view/viewbox (width or height)
	 */
	public int getZoom()
	{
		if(viewWidthPx < viewHeightPx)
			return viewWidthGeo;
		return viewHeightGeo;
	}
	
	public void setZoom(int zoom, boolean updateMap)
	{
		// The equality check runs before clamping, so a request outside the limits is still
		// clamped and applied.
		if(getZoom() == zoom)
			return; //nothing to do
		
		//enforce zoom boundaries
		if(zoom < minZoom)
			zoom = minZoom;
		if(zoom > maxZoom)
			zoom = maxZoom;
		
		if(viewWidthPx < viewHeightPx)
		{
			viewWidthGeo = zoom;
			updateViewHeightGeo();
		}
		else
		{
			viewHeightGeo = zoom;
			updateViewWidthGeo();
		}
		
		//reset the cached mapState
		cachedMapState = null;
		
		if(updateMap && isInitialized())
		{
			renderView();
			refreshData();
		}
	}

	public void setRotationCenterScreenPosition(float xFrac, float yFrac, boolean updateMap)
	{
		if(!isInitialized())
			return; //we need some basics for this to work
		
		//get matrix that describes rotation of map center around rotation center
		Matrix rotMatrix = new Matrix();
		rotMatrix.postRotate(rotationAngle, rotationCenter.getLng(), rotationCenter.getLat() * -1);
		
		//get current final screen position of rotation center
		float[] position = new float[] {rotationCenter.getLng(), rotationCenter.getLat() * -1};
		rotMatrix.mapPoints(position);
		
		//apply screen position offset of rotation center
		position[0] += (int)(viewWidthGeo / 2 - viewWidthGeo * xFrac);
		position[1] += (int)(viewHeightGeo / 2 - viewHeightGeo * yFrac);
		
		//invert rotation matrix to get back to the unrotated position
		Matrix invMatrix = new Matrix();
		rotMatrix.invert(invMatrix);
		invMatrix.mapPoints(position);
		
		//move current map center to new rotated position
		int newLat = (int) position[1] * -1;
		int newLng = (int) position[0];
		setMapCenter(new LatLngMercator(newLat, newLng), updateMap);
	}
	
	public void moveMapCenterGeo(int xDiff, int yDiff, boolean updateMap)
	{
		if(!isInitialized())
			return; //we need some basics for this to work

		//move map center by specific amount (geo coordinates)
		LatLngMercator p = mapCenter.move(xDiff, yDiff);
		setMapCenter(p, updateMap);
	}
	
	public void moveMapCenterPx(float xDiff, float yDiff, boolean updateMap)
	{
		if(!isInitialized())
			return; //we need some basics for this to work
		
		//move map center by specific amount (screen coordinates)
		
		//get center of screen
		float xMapCenter = viewWidthPx / 2;
		float yMapCenter = viewHeightPx / 2;
		
		//transform shifted center of screen to geo coordinates at current rotation, tilt and zoom
		LatLngMercator centerPoint = createMapState().tranformToGeo(xMapCenter + xDiff, yMapCenter + yDiff);
		setMapCenter(centerPoint, updateMap);
	}
	
	public LatLngMercator tranformToGeo(float x, float y)
	{
		if(!isInitialized())
			throw new IllegalStateException("not all required parameters are set (viewSizePx, mapCenter, zoom)");
		return createMapState().tranformToGeo(x, y);
	}
	
	public PointF transformToPx(LatLngMercator coord)
	{
		if(!isInitialized())
			throw new IllegalStateException("not all required parameters are set (viewSizePx, mapCenter, zoom)");
		return createMapState().transformToPx(coord);
	}
	
	public void forceRenderView()
	{
		if(!isInitialized())
			return;
		renderView();
	}
	
	public void forceRefreshData()
	{
		if(!isInitialized())
			return;
		refreshData();
	}
	
	private void renderView()
	{
		// Each request replaces any pending one in the cubby hole, so only the latest state gets
		// rendered.
		cubbyHole.set(new RenderRequest(createMapState(), renderMode, renderRoute));
	}
	
	private void refreshData()
	{
		BoundsMercator bounds = createMapState().getTransformedViewPort();
		// Data is fetched for the rotated and tilted viewport, from the provider chosen for the
		// current zoom.
		MapProviderManager.INSTANCE.getExactProvider(getZoom()).refreshData(bounds);
	}
	
	private void updateViewWidthGeo()
	{
		// Adding 0.5 rounds the value to the nearest integer. For example, height 1000 at 800 by
		// 480 px gives a width of 1667.
		viewWidthGeo = (int)(viewHeightGeo * ((float)viewWidthPx / (float)viewHeightPx) + 0.5);
	}
	
	private void updateViewHeightGeo()
	{
		viewHeightGeo = (int)(viewWidthGeo * ((float)viewHeightPx / (float)viewWidthPx) + 0.5);
	}
	
	private MapState createMapState()
	{
		// Every setter that changes the view geometry clears this cache, so a rebuilt state always
		// reflects the latest values.
		if(cachedMapState == null)
			cachedMapState = new MapState(viewWidthPx, viewHeightPx, viewWidthGeo, viewHeightGeo, mapCenter, rotationCenter, rotationAngle, tiltAngle);
		return cachedMapState;
	}
	
	public boolean isInitialized()
	{
		return !(viewWidthPx == 0 || viewHeightPx == 0 || viewWidthGeo == 0 || viewHeightGeo == 0 || mapCenter == null || rotationCenter == null);
	}
}
