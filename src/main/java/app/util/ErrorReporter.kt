package app.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports errors to the place they should be reported. Currently to Firebase Crashlytics exclusively.
 */
object ErrorReporter {
    private val TAG: String = ErrorReporter::class.java.simpleName

    /**
     * Centralizes the manipulation of messages. Currently the messages are discarded.
     *
     * @param text Message text.
     */
    private fun logMessage(tag: String, text: String) {
    }

    private fun reportToCrashlytics(tag: String, th: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().apply {
                log(tag)
                // The wrapper's message is the tag, and the original throwable is kept as its
                // cause.
                recordException(Exception(tag, th))
            }
        } catch (e: Exception) {
            if (e.message != null) {
                // A failure inside Crashlytics is caught here, so it does not reach the caller of
                // logError.
                logMessage(TAG, e.message!!)
            }
        }
    }

    fun logError(tag: String, ex: Throwable) {
        // The stack trace is still built even though logMessage currently discards it.
        val stack = Log.getStackTraceString(ex)
        logMessage(tag, stack)
        reportToCrashlytics(tag, ex)
    }
}
