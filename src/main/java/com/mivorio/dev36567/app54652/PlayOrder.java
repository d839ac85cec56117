package com.mivorio.dev36567.app54652;

/**
 * Orders for playing items in an album.
 */
enum PlayOrder {
	/** Items are played in order. */
	SEQUENTIAL, 
	/** Items are played in shuffled order. */
	SHUFFLE, 
	/** Items are played in random order. */
	RANDOM
}
