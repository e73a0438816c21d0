/* Stand-in for the audience SDK's script source (outside code, not served). */
package com.welredor.android.engine

import io.reactivex.Observable

interface ScriptProvider {
    fun getScript(): Observable<String>
}
