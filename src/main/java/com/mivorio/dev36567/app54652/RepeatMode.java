package com.mivorio.dev36567.app54652;

/**
 * Modes for repeating items in the album.
 */
enum RepeatMode {
	/** Items are not repeated. */
	OFF,
	/** The current item is repeated. */ 
	ONE_TRACK,
	/** All items are repeated. */
	ALL_TRACKS
}
