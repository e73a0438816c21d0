/*
 * Stores error reports in a local database, rate-limited by the SDK configuration. A report first
 * gathers three Singles: the user id, the configuration and a label taken from the script header.
 * It zips them, then counts the stored errors since the start of the quota window. A new entry is
 * inserted only while that count is under the limit, and dropErrors is then called with the same
 * window start. A shared atomic flag, set while report runs, turns a nested call into a logged
 * loop instead of recursion.
 */
package com.welredor.android.errorreporting

import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.UserAgentProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.logging.Logger
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.RegexOption

class ErrorReporterImpl(
    private val configProvider: ConfigProvider,
    private val scriptProvider: ScriptProvider,
    private val dao: ErrorDao,
    private val userIdProvider: UserIdProvider,
    private val userAgentProvider: UserAgentProvider,
    private val manufacturer: String,
    private val osVersion: String,
    private val appId: String,
    private val appVersion: String,
    private val logger: Logger,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {

    /**
     * Because report is synchronized, other threads wait on the lock. Only a re-entrant call on
     * the thread already inside report can see this flag as true.
     */
    private val reportingError = AtomicBoolean()

    @Synchronized
    override fun report(message: String, throwable: Throwable?) {
        if (throwable is HttpException) return // HttpException errors are not reported

        if (reportingError.get()) {
            logger.e(IllegalStateException("Loop detected")) { "Error reporting loop detected" }
            return
        }

        try {
            reportingError.set(true)

            val userId = userIdProvider.userIdObservable().firstOrError()

            val sdkConfig = configProvider.getConfiguration().firstOrError()

            val scriptName = scriptProvider.getScript().firstOrError().map {
                SCRIPT_HEADER_REGEX
                    .matchEntire(it)
                    .toOption()
                    .map { match -> match.groupValues[1].take(MAX_EXTRACTED_HEADER_SIZE) }
                    .getOrElse { "" }
            }.onErrorReturn { "" }

            Singles
                .zip(userId, sdkConfig, scriptName)
                .flatMapCompletable { (userId, sdkConfig, scriptName) ->
                    val date = Date(currentTimeFunc() - sdkConfig.errorQuotaPeriodInSeconds * 1000L)

                    dao
                        .countErrors(date)
                        .firstOrError()
                        .doOnSuccess {
                            // For example, with a limit of 5 and 5 errors counted, the new report
                            // is skipped, but pruning below still runs.
                            if (it < sdkConfig.errorQuotaLimit) {
                                // The message is cut to 10240 characters, while the stack trace is
                                // stored in full.
                                dao.reportError(
                                    ErrorEntity(
                                        0L,
                                        Date(currentTimeFunc()),
                                        false,
                                        userId,
                                        "$appId ($appVersion)",
                                        "$manufacturer ($osVersion)",
                                        scriptName,
                                        message.take(MAX_SIZE),
                                        throwable?.let(::stackTraceToString),
                                        "Android SDK v1.5.12 (37)",
                                        userAgentProvider.getUserAgent()
                                    )
                                )
                            }
                            // This call runs whether or not the insert happened.
                            dao.dropErrors(date)
                        }
                        .ignoreElement()
                }
                .subscribeBy(
                    onError = { logger.e(it) { "Error reporting error" } },
                    onComplete = { }
                )
        } catch (e: Throwable) {
            // This catches only failures thrown while the chain is built; errors inside the Rx
            // chain reach the onError handler above.
            logger.e(e) { "Error reporting error" }
        } finally {
            // Clearing the flag in finally keeps a thrown error from making every later report
            // look like a loop.
            reportingError.set(false)
        }
    }

    /**
     * Captures the full printStackTrace output, including any causes, decoded as UTF-8.
     */
    private fun stackTraceToString(throwable: Throwable): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val printStream = PrintStream(byteArrayOutputStream)
        throwable.printStackTrace(printStream)
        return byteArrayOutputStream.toString("UTF-8")
    }

    companion object {
        const val MAX_EXTRACTED_HEADER_SIZE = 100
        private val SCRIPT_HEADER_REGEX = "/\\*\\! (.*) \\*/.*".toRegex(RegexOption.DOT_MATCHES_ALL)
        private const val MAX_SIZE = 10240
    }
}
