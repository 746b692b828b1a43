package com.pribeza.maps.location;

/**
 * A default location filter that stops accepting locations when
 * the speed changes from non-static speed values to static ones.
 */
public class DefaultLocationFilter implements LocationFilter {

	/**
	 * Speed limit for being static
	 */
	private static final float STATIC_SPEED_LIMIT = 1.173f;
	/**
	 * The number of accepted locations limit to
	 * do not set the location provider to static
	 */
	private static final int ACCEPTION_COUNT_LIMIT = 1;


	private Location lastAcceptedLocation;

	private int accaptedLocationCounter;


	@Override
	public void executeFilter(Location location) {
		// Only a speed strictly above the limit counts as moving; any static reading resets the
		// run, so a limit above 1 would need that many consecutive moving fixes before a location
		// is accepted.
		if (location.getSpeed() > STATIC_SPEED_LIMIT) {
			accaptedLocationCounter ++;
		} else {
			accaptedLocationCounter = 0;
		}

		// Until a first location is accepted nothing is frozen, so the first fix is always stored
		// even when static.
		if (lastAcceptedLocation != null && accaptedLocationCounter < ACCEPTION_COUNT_LIMIT) {
			location.setSpeed(0f);
			location.setBearing(lastAcceptedLocation.getBearing());
		} else {
			this.lastAcceptedLocation = location;
		}
	}

}
