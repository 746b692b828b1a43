/*
 * Interpolates an int between two values over a duration, timed by SystemClock.uptimeMillis from
 * the moment start is called. Callers poll getValue and isFinished, and no callbacks are made. A
 * startTime of -1 marks a motion that has not started.
 */
package com.pribeza.maps.map.animation;

import android.os.SystemClock;

/**
 * A value that moves from one number to another over a given time once started. The spline motion
 * eases in and out: slow at both ends and fastest in the middle.
 */
public class Motion {

	private final int fromValue;
	private final int toValue;
	private final int duration;
	private long startTime = -1;

	/**
	 * Private, so instances come only from createSplineMotion.
	 */
	private Motion(int fromValue, int toValue, int duration) {
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.duration = duration;
	}

	public static Motion createSplineMotion(int fromValue, int toValue, int duration) {
		return new Motion(fromValue, toValue, duration);
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
	}

	/**
	 * False until started, then true once the duration has passed.
	 */
	public boolean isFinished() {
		// A duration of 0 or less finishes as soon as start is called.
		return startTime >= 0 && SystemClock.uptimeMillis() - startTime >= duration;
	}

	/**
	 * The start value until started, the end value once finished.
	 */
	public int getValue() {
		if (startTime < 0) {
			return fromValue;
		}
		long elapsed = SystemClock.uptimeMillis() - startTime;
		if (elapsed >= duration) {
			return toValue;
		}
		// Example: 0 to 100 over 500 ms, 125 ms in, gives t 0.25, progress 0.15625 and value 16;
		// 250 ms in gives 50. The early return keeps t below 1 and avoids dividing by a zero
		// duration.
		float t = elapsed / (float) duration;
		// Cubic ease in and out (3t^2 - 2t^3): 0 at the start, 0.5 halfway, 1 at the end.
		float progress = t * t * (3 - 2 * t);
		return fromValue + Math.round((toValue - fromValue) * progress);
	}
}
