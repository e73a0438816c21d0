/* Stand-in for the audience SDK's stored errors (outside code, not served). */
package com.welredor.android.errorreporting.db

import com.welredor.android.errorreporting.db.model.ErrorEntity
import io.reactivex.Observable
import java.util.Date

interface ErrorDao {
    fun countErrors(since: Date): Observable<Int>
    fun reportError(error: ErrorEntity)
    fun dropErrors(before: Date)
}
