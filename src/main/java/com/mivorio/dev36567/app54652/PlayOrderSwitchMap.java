package com.mivorio.dev36567.app54652;

/** Maps PlayOrder constants to switch case values.
 * 
 */
final class PlayOrderSwitchMap {
	/**
	 * Indexed by ordinal. A constant that is never mapped reads as 0, so the case values start at
	 * 1.
	 */
	static final int[] playOrderValues = new int[PlayOrder.values().length];
	
	static {
		try {
			playOrderValues[PlayOrder.RANDOM.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			// Do nothing
		}

		try {
			playOrderValues[PlayOrder.SEQUENTIAL.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			// Do nothing
		}

		try {
			playOrderValues[PlayOrder.SHUFFLE.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
			// Do nothing
		}
	}
}
