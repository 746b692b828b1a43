/*
 * Builds the Android Paint objects used to draw map polygons, polylines, one-way arrows and
 * labels, and hands them out by type and zoom. The constructor first creates default base paints
 * and a density-scaled text size, then passes them to overridable and abstract init hooks that
 * subclasses use to supply colors and per-type paint maps, and stores each map as unmodifiable.
 * These hooks run before any subclass constructor body, so they must not depend on subclass
 * fields. getPolylinePaint and getOneWayPaint change the shared paint they return, so a returned
 * paint keeps its width, dash or color only until the next call.
 */
package com.pribeza.maps.map;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.FloatMath;

import com.pribeza.maps.map.model.MapInfoPointType;
import com.pribeza.maps.map.model.MapPolygonType;
import com.pribeza.maps.map.model.MapPolylineType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

abstract class AbstractMapStyle implements MapStyle
{
	private static final float DEFAULT_TEXT_SIZE =				13f;
	/**
	 * The border stroke is 1.35 times the normal computed width.
	 */
	private static final float BORDER_WIDTH_FACTOR =			1.35f;
	private static final float SIMPLIFIED_WIDTH_FACTOR =		0.6f;
	
	private final int backgroundColor;
	private final TextPaint polylineLabelPaint;
	private final Paint simplifiedPolylinePaint;
	private final Paint oneWayPaint;
	
	private final Map<MapPolygonType, Paint> polygonPaintMap;
	private final Map<MapPolylineType, Paint> polylinePaintMap;
	private final Map<MapPolylineType, Paint> polylineBorderPaintMap;
	private final Map<MapPolylineType, Float> polylineWidthMap;
	private final Map<MapPolylineType, Integer> polylineSimplificationLimitMap;
	private final Map<MapInfoPointType, Paint> infoPointLabelPaintMap;
	
	
	/**
	 * Defaults are built first because the one-way, simplified and label paints and the per-type
	 * maps are derived from them, and the one text size is shared by every label paint.
	 */
	public AbstractMapStyle(Context context)
	{
		float defaultTextSize = initDefaultTextSize(context);
		Paint defaultPolylinePaint = initDefaultPolylinePaint();
		Paint defaultPolygonPaint = initDefaultPolygonPaint();
		TextPaint defaultInfoPointLabelPaint = initDefaultInfoPointLabelPaint(defaultTextSize);
		
		backgroundColor = initBackgroundColor();
		oneWayPaint = initOneWayPaint(defaultPolylinePaint);
		simplifiedPolylinePaint = initSimplifiedPolylinePaint(defaultPolylinePaint);
		polylineLabelPaint = initPolylineLabelPaint(defaultTextSize);
		
		polylineWidthMap = Collections.unmodifiableMap(initPolylineWidthMap());
		polylineSimplificationLimitMap = Collections.unmodifiableMap(initPolylineSimplificationLimitMap());

		polylinePaintMap = Collections.unmodifiableMap(initPolylinePaintMap(defaultPolylinePaint));
		polylineBorderPaintMap = Collections.unmodifiableMap(initPolylineBorderPaintMap(defaultPolylinePaint));
		polygonPaintMap = Collections.unmodifiableMap(initPolygonPaintMap(defaultPolygonPaint));
		
		infoPointLabelPaintMap = Collections.unmodifiableMap(initInfoPointLabelPaintMap(defaultInfoPointLabelPaint, defaultTextSize));
	}
	

	@Override
	public int getBackgroundColor()
	{
		return backgroundColor;
	}
	
	@Override
	public Paint getPolygonPaint(MapPolygonType polygonType)
	{
		return polygonPaintMap.get(polygonType);
	}

	@Override
	public Paint getPolylinePaint(MapPolylineType polylineType, int zoom, boolean border, boolean dashed)
	{
		Paint polylinePaint;
		
		//calculate width based on the provided type and zoom
		float width = polylineWidthMap.get(polylineType) * FloatMath.sqrt(zoom);
		
		// A type is simplified once zoom is strictly above its limit. For example, STREET (limit
		// 2500, width 0.5) at zoom 3000 gets the simplified paint with width 0.5 * sqrt(3000) *
		// 0.6, about 16.4. A border request for that type returns null.
		if(polylineSimplificationLimitMap.get(polylineType) < zoom)
		{
			if(border)
				polylinePaint = null;
			else
			{
				polylinePaint = simplifiedPolylinePaint;
				width *= SIMPLIFIED_WIDTH_FACTOR;
			}
		}
		else if(border)
		{
			// For example, MOTORWAY at zoom 10000 has a base width of 1.15 * 100 = 115, so its
			// border is 155.25.
			polylinePaint = polylineBorderPaintMap.get(polylineType);
			width *= BORDER_WIDTH_FACTOR;
		}
		else
		{
			// Railways draw a dashed line with 5w on and 8w off, where w is the width. The dash
			// effect stays set on the shared paint map entry after this call. When not dashed,
			// railways use the border paint with a solid stroke.
			switch(polylineType)
			{
				case RAILWAY_LOCAL:
				case RAILWAY_MAIN:
					if(dashed)
					{
						polylinePaint = polylinePaintMap.get(polylineType);
						polylinePaint.setPathEffect(new DashPathEffect(new float[] {5 * width, 8 * width}, 0));
					}
					else
						polylinePaint = polylineBorderPaintMap.get(polylineType);
					break;
				default:
					polylinePaint = polylinePaintMap.get(polylineType);
			}
		}
		
		// Null occurs only for a border request on a simplified type; the caller must then skip
		// drawing that border.
		if(polylinePaint != null)
			polylinePaint.setStrokeWidth(width);
		
		return polylinePaint;
	}

	@Override 
	public Paint getPolylineLabelPaint()
	{
		return polylineLabelPaint;
	}

	@Override
	public Paint getInfoPointLabelPaint(MapInfoPointType pointType)
	{
		return infoPointLabelPaintMap.get(pointType);
	}

	@Override
	public Paint getOneWayPaint(MapPolylineType polylineType)
	{
		// The arrows take their color from the type's border paint, and the single shared paint is
		// recoloured on each call.
		int color = polylineBorderPaintMap.get(polylineType).getColor();
		oneWayPaint.setColor(color);
		return oneWayPaint;
	}

	@Override
	public boolean isPolylineSimplified(MapPolylineType polylineType, int zoom)
	{
		// This uses the same test as getPolylinePaint. Types with an Integer.MAX_VALUE limit are
		// never simplified, because an int zoom cannot exceed that value.
		return polylineSimplificationLimitMap.get(polylineType) < zoom;
	}
	
	
	protected float initDefaultTextSize(Context context)
	{
		// The base size is scaled by screen density, so a density of 2.0 gives 26 px.
		return DEFAULT_TEXT_SIZE * context.getResources().getDisplayMetrics().density;
	}
	
	protected Paint initDefaultPolylinePaint()
	{
		Paint defaultPolylinePaint = new Paint();
		defaultPolylinePaint.setAntiAlias(true);
		defaultPolylinePaint.setStyle(Paint.Style.STROKE);
		defaultPolylinePaint.setStrokeCap(Paint.Cap.ROUND);
		defaultPolylinePaint.setStrokeJoin(Paint.Join.ROUND);
		return defaultPolylinePaint;
	}
	
	protected Paint initDefaultPolygonPaint()
	{
		Paint defaultPolygonPaint = new Paint();
		defaultPolygonPaint.setAntiAlias(false);
		defaultPolygonPaint.setStyle(Paint.Style.FILL);
		return defaultPolygonPaint;
	}
	
	protected TextPaint initDefaultInfoPointLabelPaint(float textSize)
	{
		TextPaint defaultInfoPointLabelPaint = new TextPaint();
		defaultInfoPointLabelPaint.setAntiAlias(true);
		defaultInfoPointLabelPaint.setTextSize(textSize);
		defaultInfoPointLabelPaint.setTextAlign(Paint.Align.CENTER);
		defaultInfoPointLabelPaint.setColor(initInfoPointLabelColor());
		defaultInfoPointLabelPaint.setTypeface(Typeface.DEFAULT);
		return defaultInfoPointLabelPaint;
	}
	
	protected Paint initOneWayPaint(Paint defaultPolylinePaint)
	{
		//arrow shape repeated along the polyline
		Path p = new Path();
		// The arrow points along +x: a shaft of half-height 2 from x 0 to 8, then a head of
		// half-height 6 ending at x 15.
		p.moveTo(0, -2);
		p.lineTo(0, 2);
		p.lineTo(8, 2);
		p.lineTo(8, 6);
		p.lineTo(15, 0);
		p.lineTo(8, -6);
		p.lineTo(8, -2);
		p.close();
		
		// One arrow is stamped every 90 units along the line, offset by a phase of 30. ROTATE
		// turns each arrow to follow the line's direction.
		PathDashPathEffect pathEffect = new PathDashPathEffect(p, 90f, 30, PathDashPathEffect.Style.ROTATE);
		
		// Copying the default keeps anti-aliasing, stroke style and round caps and joins.
		Paint oneWayPaint = new Paint(defaultPolylinePaint);
		oneWayPaint.setPathEffect(pathEffect);
		return oneWayPaint;
	}
	
	protected Paint initSimplifiedPolylinePaint(Paint defaultPolylinePaint)
	{
		Paint simplifiedPolylinePaint = new Paint(defaultPolylinePaint);
		simplifiedPolylinePaint.setColor(initSimplifiedPolylineColor());
		return simplifiedPolylinePaint;
	}
	
	protected TextPaint initPolylineLabelPaint(float textSize)
	{
		TextPaint polylineLabelPaint = new TextPaint();
		polylineLabelPaint.setAntiAlias(true);
		polylineLabelPaint.setTextSize(textSize);
		polylineLabelPaint.setTextAlign(Paint.Align.CENTER);
		polylineLabelPaint.setColor(initPolylineLabelColor());
		polylineLabelPaint.setTypeface(Typeface.DEFAULT);
		return polylineLabelPaint;
	}
	
	protected Map<MapPolylineType, Float> initPolylineWidthMap()
	{
		// There is one entry for every enum value. Types not listed in initPolylineWidth map to
		// null.
		Map<MapPolylineType, Float> polylineWidthMap = new EnumMap<MapPolylineType, Float>(MapPolylineType.class);
		for(MapPolylineType polylineType : MapPolylineType.values())
			polylineWidthMap.put(polylineType, initPolylineWidth(polylineType));
		return polylineWidthMap;
	}
	
	protected Float initPolylineWidth(MapPolylineType polylineType)
	{
		switch(polylineType)
		{
			case ROUTE:
				return 0.65f;
			case MOTORWAY:
				return 1.15f;
			case SEMI_MOTORWAY:
				return 1.0f;
			case SLIP_ROAD:
				return 0.9f;
			case A_ROAD:
				return 0.9f;
			case B_ROAD:
				return 0.9f;
			case C_ROAD:
				return 0.85f;
			case D_ROAD:
				return 0.85f;
			case TUNNEL:
				return 0.9f;
			case DIRT_ROAD:
				return 0.4f;
			case STREET:
				return 0.5f;
			case RAILWAY_MAIN:
				return 0.4f;
			case RAILWAY_LOCAL:
				return 0.4f;
			case PASSENGER_FERRY:
				return 0.75f;
			case FERRY:
				return 0.9f;
			case PARKING:
				return 0.4f;
			case TILE_BORDER:
				return 0.3f;
			case BOUNDARY_COUNTRY:
				return 5.0f;
			case STAIRWAY:
				return 0.3f;
			case SIDEWALK:
				return 0.3f;
			default:
				return null;
		}
	}
	
	protected Map<MapPolylineType, Integer> initPolylineSimplificationLimitMap()
	{
		Map<MapPolylineType, Integer> polylineSimplificationLimitMap = new EnumMap<MapPolylineType, Integer>(MapPolylineType.class);
		for(MapPolylineType polylineType : MapPolylineType.values())
			polylineSimplificationLimitMap.put(polylineType, initPolylineSimplificationLimit(polylineType));
		return polylineSimplificationLimitMap;
	}
	
	/**
	 * The limit is the largest zoom at which a type is still drawn with its own paints. Types not
	 * listed here are never simplified.
	 */
	protected Integer initPolylineSimplificationLimit(MapPolylineType polylineType)
	{
		switch(polylineType)
		{
			case SEMI_MOTORWAY:
			case SLIP_ROAD:
			case A_ROAD:
			case B_ROAD:
				return 50000;
			case C_ROAD:
				return 25000;
			case D_ROAD:
				return 9000;
			case SIDEWALK:
			case PARKING:
			case STAIRWAY:
			case STREET:
				return 2500;
			default:
				return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Each type gets its own copy of the default, so changing one type's size or color does not
	 * affect any other type.
	 */
	protected Map<MapInfoPointType, Paint> initInfoPointLabelPaintMap(TextPaint defaultInfoPointLabelPaint, float textSize)
	{
		Map<MapInfoPointType, Paint> infoPointLabelPaintMap = new EnumMap<MapInfoPointType, Paint>(MapInfoPointType.class);
		for(MapInfoPointType pointType : MapInfoPointType.values())
		{
			Paint paint = new Paint(defaultInfoPointLabelPaint);
			paint.setTextSize(initInfoPointLabelSize(pointType, textSize));
			switch(pointType)
			{
				case DEBUG_INFO:
					// DEBUG_INFO labels get a fixed color and are left-aligned instead of
					// centered.
					paint.setColor(0xffa30006);
					paint.setTextAlign(Paint.Align.LEFT);
					break;
			}
			
			infoPointLabelPaintMap.put(pointType, paint);
		}
		
		return infoPointLabelPaintMap;
	}
	
	protected float initInfoPointLabelSize(MapInfoPointType pointType, float baseSize)
	{
		// Types without a case keep a factor of 1.0. For example, LARGE with a base size of 26
		// gives 31.2.
		float factor = 1.0f;
		
		switch(pointType)
		{
			case EXTRA_SMALL:
				factor = 0.9f;
				break;
			case SMALL:
				factor = 1.0f;
				break;
			case MEDIUM:
				factor = 1.1f;
				break;
			case LARGE:
				factor = 1.2f;
				break;
			case EXTRA_LARGE:
			case DEBUG_INFO:
				factor = 1.3f;
		}
		
		return baseSize * factor;
	}
	
	/**
	 * This and the hooks below are all called from the AbstractMapStyle constructor.
	 */
	protected abstract int initBackgroundColor();
	
	protected abstract Map<MapPolygonType, Paint> initPolygonPaintMap(Paint defaultPolygonPaint);
	protected abstract Map<MapPolylineType, Paint> initPolylinePaintMap(Paint defaultPolylinePaint);
	protected abstract Map<MapPolylineType, Paint> initPolylineBorderPaintMap(Paint defaultPolylinePaint);
	protected abstract int initSimplifiedPolylineColor();
	protected abstract int initPolylineLabelColor();
	protected abstract int initInfoPointLabelColor();

}
