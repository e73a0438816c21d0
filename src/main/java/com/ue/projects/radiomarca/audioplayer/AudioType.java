package com.ue.projects.radiomarca.audioplayer;

/**
 * Tipo de audio a cargar.
 *
 */
public enum AudioType {

	/**
	 * Live broadcast, as opposed to remote on-demand audio or a local file.
	 */
	DIRECTO,
	STREAM,
	LOCAL
	
}
