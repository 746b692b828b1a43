/*
 * An immutable bundle of what one frame needs. It reaches the render thread through the
 * CubbyHole<RenderRequest> that MapComponent shares between the controller and the renderer.
 */
package com.pribeza.maps.map.model;

import com.pribeza.maps.map.MapRenderer.RenderMode;
import com.pribeza.maps.map.MapState;

/**
 * One frame to draw: the map state it shows, how detailed it is and whether the route is drawn.
 */
public class RenderRequest {

	private final MapState mapState;
	private final RenderMode renderMode;
	private final boolean renderRoute;

	public RenderRequest(MapState mapState, RenderMode renderMode, boolean renderRoute) {
		this.mapState = mapState;
		this.renderMode = renderMode;
		this.renderRoute = renderRoute;
	}

	public MapState getMapState() {
		return mapState;
	}

	public RenderMode getRenderMode() {
		return renderMode;
	}

	public boolean getRenderRoute() {
		return renderRoute;
	}
}
