/*
 * Records crashes, ANRs, caught exceptions, library errors and plain messages as timestamped log
 * entries through the use-case layer, and later uploads them. Construction installs this instance
 * as the process-wide default uncaught-exception handler, keeping the earlier one, and starts an
 * ANR watchdog limited to the main thread. Each capture method prints the throwable's stack trace
 * into a string and, except for library errors and plain messages, stores it only when the trace
 * mentions "com.obvora". Inserts run on an IO scope with a supervisor job, so one failing insert
 * leaves the others running. Uncaught crashes are passed to the earlier handler after the insert.
 */
package com.obvora.internal.features.newrelic

import com.github.anrwatchdog.ANRWatchDog
import com.obvora.external.pulsate.common.PulsateError
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.newrelic.domain.model.PulsateNewRelicLog
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.launch

class PulsateNewRelicManager internal constructor(
    internal val mPulsateDataManager: PulsateDataManager,
    private val mUseCases: PulsateNewRelicUseCases
) : Thread.UncaughtExceptionHandler {

    /**
     * The SupervisorJob keeps sibling launches independent, and Dispatchers.IO keeps storage work
     * off the calling thread.
     */
    internal var mScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob(null)
            + kotlinx.coroutines.Dispatchers.IO
    )

    //get the default handler
    var defaultUEH: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)

        // Report ANRs detected by the watchdog
        ANRWatchDog().setReportMainThreadOnly().setANRListener {
            // The watchdog passes an error describing the stalled main thread, which goes through
            // the same package filter as crashes.
            anrException(it)
        }.start()
    }

    private fun log(logString: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_NEW_RELIC,
            PulsateLogTag.PULSATE_NEW_RELIC,
            logString
        )
    }

    /**
     * Messages are stored as given, with no package filter.
     */
    fun collectLog(message: String) {
        mScope.launch(com.obvora.internal.Pulsate.mHandler) {
            mUseCases.insertNewRelic.invoke(
                PulsateNewRelicLog(
                    System.currentTimeMillis(), message, PulsateNewRelicLog.TYPE_PULSATE_LOG
                )
            )
        }
    }

    fun anrException(e: Throwable) {

        log("PulsateNewRelicManager - anrException")

        // The trace is built on the calling thread before anything is launched.
        val stackTraceAsString = throwableToString(e)

        // ANRs from outside the com.obvora package are dropped, the same filter used for
        // crashes.
        if(stackTraceAsString.contains("com.obvora")) {
            mScope.launch(com.obvora.internal.Pulsate.mHandler) {

                mUseCases.insertNewRelic.invoke(
                    PulsateNewRelicLog(
                        System.currentTimeMillis(), stackTraceAsString, "anr_exception"
                    )
                )

            }
        }
    }

    fun caughtException(e: Throwable) {

        log("PulsateNewRelicManager - caughtException")

        mScope.launch(com.obvora.internal.Pulsate.mHandler) {

            val stackTraceAsString = throwableToString(e)
            if(stackTraceAsString.contains("com.obvora")) {
                mUseCases.insertNewRelic.invoke(
                    PulsateNewRelicLog(
                        System.currentTimeMillis(), stackTraceAsString, PulsateNewRelicLog.TYPE_CAUGHT_EXCEPTION
                    )
                )
            }
        }
    }

    fun caughtPulsateError(pulsateError: PulsateError) {

        log("PulsateNewRelicManager - caughtPulsateError")

        // A null exception gives an empty trace, so the stored text is the message followed by "
        // \n ".
        val stackTraceAsString = throwableToString(pulsateError.exception)
        mScope.launch(com.obvora.internal.Pulsate.mHandler) {

            mUseCases.insertNewRelic.invoke(
                PulsateNewRelicLog(
                    System.currentTimeMillis(),
                    pulsateError.message + " \n " + stackTraceAsString, "pulsate_error"
                )
            )

        }

    }

    fun shouldCrashException(e: Throwable) {

        log("PulsateNewRelicManager - shouldCrashException")

        mScope.launch(com.obvora.internal.Pulsate.mHandler) {

            // The trace is built inside the coroutine, off the calling thread.
            val stackTraceAsString = throwableToString(e)
            if(stackTraceAsString.contains("com.obvora")) {
                mUseCases.insertNewRelic.invoke(
                    PulsateNewRelicLog(
                        System.currentTimeMillis(), stackTraceAsString, "should_crash"
                    )
                )
            }
        }
    }

    fun throwableToString(e: Throwable?): String {

        // An empty result never contains "com.obvora", so the callers that filter store nothing.
        if (e == null) {
            return ""
        }
        val sw = StringWriter()
        val printWriter = PrintWriter(sw)
        e.printStackTrace(printWriter)
        val stackTraceAsString = sw.toString()
        printWriter.close()
        return stackTraceAsString
    }

    override fun uncaughtException(t: Thread, e: Throwable) {

        log("PulsateNewRelicManager - uncaughtException")

        mScope.launch(com.obvora.internal.Pulsate.mHandler) {

            // For disk I/O or full-database errors the trace is not stored; the database cleanup
            // runs first and the crash is then passed on.
            if (e is android.database.sqlite.SQLiteDiskIOException || e is android.database.sqlite.SQLiteFullException) {

                mScope.launch(com.obvora.internal.Pulsate.mHandler) {
                    mPulsateDataManager.exceptionCleanupDatabase()
                    defaultUEH!!.uncaughtException(t, e)
                }
            } else {

                handleUncaughtException(t, e)

            }
        }
    }

    suspend fun handleUncaughtException(t: Thread?, e: Throwable?)
    {
        val stackTraceAsString = throwableToString(e)
        // Only traces that mention the com.obvora package are stored. Both branches still pass
        // the crash on to the previous handler, so normal crash handling goes ahead.
        if (stackTraceAsString.contains("com.obvora")) {

            mUseCases.insertNewRelic.invoke(
                PulsateNewRelicLog(
                    System.currentTimeMillis(), stackTraceAsString, "crash"
                )
            )

            // Both values must be present to forward, so a null thread or throwable is stored but
            // not passed on.
            if (t != null && e != null) {
                defaultUEH!!.uncaughtException(t, e)
            }
        } else {
            if (t != null && e != null) {
                defaultUEH!!.uncaughtException(t, e)
            }
        }
    }


    /**
     * The work is delegated to the use case, and being suspend, it runs on the caller's coroutine
     * context.
     */
    suspend fun upload() {

        log("PulsateNewRelicManager - upload")

        mUseCases.uploadAndDeleteNewRelic.invoke()

    }
}
