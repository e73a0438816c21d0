/* Stand-in for the audience SDK's stored error row (outside code, not served). */
package com.welredor.android.errorreporting.db.model

import java.util.Date

data class ErrorEntity(
    val id: Long,
    val date: Date,
    val sent: Boolean,
    val userId: String,
    val app: String,
    val device: String,
    val script: String,
    val message: String,
    val stackTrace: String?,
    val sdk: String,
    val userAgent: String
)
