package com.ue.projects.radiomarca.audioplayer;

/**
 * Estado del reproductor.
 *
 */
public enum AudioState {

	/**
	 * The service sends the ordinal in its player broadcast and the player bar reads it back with
	 * fromOrdinal, so both sides rely on this order.
	 */
	STOPPED,
	LOADING,
	PLAYING,
	PAUSED,
	CHANGING;

	public static AudioState fromOrdinal(int ordinal) {
		// An ordinal outside 0 to 4 throws ArrayIndexOutOfBoundsException; there is no fallback
		// state.
		return values()[ordinal];
	}

}
