/* Stand-in for the audience SDK's user id source (outside code, not served). */
package com.welredor.android.identify

import io.reactivex.Observable

interface UserIdProvider {
    fun userIdObservable(): Observable<String>
}
