/*
 * Wraps a callback as a Callable, so call() returns whatever doBg() produces.
 */
package com.ue.projects.radiomarca.asyncs

import java.util.concurrent.Callable

internal class LongRunningTask<CLASS>(private val callback: Callback<CLASS>) : Callable<CLASS> {

    interface Callback<CLASS> {
        fun doBg(): CLASS
    }

    override fun call() = callback.doBg()
}
