/*
 * Animates an angle in degrees from a start to a target the shorter way round the circle, wrapping
 * across 0 and 360. The constructor picks the direction and the span, an inner Motion runs an
 * offset from 0 to that span once start is called, and getValue adds that offset to or subtracts
 * it from the start angle.
 */
package com.pribeza.maps.map.animation;

public class RotationMotion {

	private int sourceAngle;
	private int destAngle;
	private boolean rotationClockwise;
	private Motion motion;
	private int lastReturnedValue;

	public RotationMotion(int srcAngle, int dstAngle, int duration) {
		this.sourceAngle = srcAngle;
		this.destAngle = dstAngle;
		if (srcAngle == dstAngle) {
			return;
		}
		// Example: 350 to 10 gives delta 340, the increasing direction, span 10 + (360 - 350) =
		// 20, and values run from 350 up through 370 % 360 = 10.
		double delta = srcAngle - dstAngle;
		if (delta >= -360 && delta < -180) {
			rotationClockwise = false;
		}
		if (delta >= -180 && delta < 0) {
			rotationClockwise = true;
		}
		if (delta >= 0 && delta < 180) {
			rotationClockwise = false;
		}
		if (delta >= 180 && delta <= 360) {
			rotationClockwise = true;
		}
		// for counter-clockwise rotation the span is measured from destination to source
		if (!rotationClockwise) {
			// Only the parameters are swapped; the fields keep the original start and target.
			int tmp = dstAngle;
			dstAngle = srcAngle;
			srcAngle = tmp;
		}
		int toValue;
		if (srcAngle < dstAngle) {
			toValue = dstAngle - srcAngle;
		} else {
			toValue = dstAngle + (360 - srcAngle);
		}
		// Equal angles or a full turn leave motion null, so isFinished is true and getValue
		// returns the target.
		if (toValue != 360 && toValue != 0 && toValue != -360) {
			motion = Motion.createSplineMotion(0, toValue, duration);
		}
	}

	public void start() {
		if (null != motion) {
			motion.start();
		}
	}

	public boolean isFinished() {
		return null != motion ? motion.isFinished() : true;
	}

	public int getValue() {
		int ans = destAngle;
		if (null != motion) {
			ans = motion.getValue();
			if (rotationClockwise) {
				ans = (sourceAngle + ans) % 360;
			} else {
				ans = sourceAngle - ans;
				if (ans < 0) {
					ans += 360;
				}
			}
		}
		lastReturnedValue = ans;
		return ans;
	}

	public int getValueChange() {
		// Previous value minus current; getValue also stores the new value, so each call consumes
		// one step.
		return isFinished() ? 0 : lastReturnedValue - getValue();
	}

}
