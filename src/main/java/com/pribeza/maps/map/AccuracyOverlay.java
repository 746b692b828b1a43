/*
 * Draws a location-accuracy circle, a translucent fill with a 6-unit stroked border, around a
 * stored map position. The position and accuracy are set from outside and read only in draw;
 * nothing is drawn while the overlay is disabled, the position is null, or the accuracy is zero or
 * negative.
 */
package com.pribeza.maps.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pribeza.maps.geo.LatLngMercator;

public class AccuracyOverlay implements MapOverlay
{
	/**
	 * Radii above this are capped, so a very large accuracy still draws a circle of 950.
	 */
	private static final float MAX_DISPLAYED_RADIUS = 950;
	
	private boolean enabled;
	private LatLngMercator position;
	private float accuracy;
	private Paint accuracyInnerPaint;
	private Paint accuracyBorderPaint;
	


	public AccuracyOverlay()
	{
		enabled = true;
		
		//set accuracy paint
		accuracyInnerPaint = new Paint();
		accuracyInnerPaint.setAntiAlias(true);
		accuracyInnerPaint.setColor(0x2059a1ec);
		accuracyInnerPaint.setStyle(Paint.Style.FILL);
		
		//set accuracy border paint
		accuracyBorderPaint = new Paint();
		accuracyBorderPaint.setAntiAlias(true);
		accuracyBorderPaint.setColor(0xff59a1ec);
		accuracyBorderPaint.setStyle(Paint.Style.STROKE);
		accuracyBorderPaint.setStrokeWidth(6);
	}

	
	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public LatLngMercator getPosition()
	{
		return position;
	}

	public void setPosition(LatLngMercator position)
	{
		this.position = position;
	}

	public float getAccuracy()
	{
		return accuracy;
	}

	public void setAccuracy(float accuracy)
	{
		this.accuracy = accuracy;
	}


	@Override
	public void draw(Canvas canvas, MapState mapState)
	{
		if(enabled && position != null)
		{
			//draw accuracy if information is available
			float radius = accuracy;
			// Zero or negative accuracy means no information is available.
			if(radius <= 0)
				return;
			if(radius > MAX_DISPLAYED_RADIUS)
				radius = MAX_DISPLAYED_RADIUS;
			
			// Latitude is negated so that north maps to a smaller canvas y, matching the map
			// transform. The fill is drawn before the border so the outline stays on top.
			canvas.drawCircle(position.getLng(), position.getLat() * -1, radius, accuracyInnerPaint);
			canvas.drawCircle(position.getLng(), position.getLat() * -1, radius, accuracyBorderPaint);
		}
	}

}
