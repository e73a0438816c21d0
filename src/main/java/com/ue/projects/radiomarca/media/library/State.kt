/*
 * Limits @State-annotated Ints to the four STATE_ constants at compile time.
 */
package com.ue.projects.radiomarca.media.library

import androidx.annotation.IntDef

@IntDef(STATE_CREATED, STATE_INITIALIZING, STATE_INITIALIZED, STATE_ERROR)
@Retention(AnnotationRetention.SOURCE)
annotation class State
