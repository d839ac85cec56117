package com.mivorio.dev36567.app54652;

/**
 * Modes for advancing items in the album.
 */
enum AdvanceMode {
	/** Items are advanced automatically. */
	AUTOMATIC,
	/** Items are advanced manually. */
	MANUAL
}
