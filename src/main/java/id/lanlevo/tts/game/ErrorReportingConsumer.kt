/*
 * Routes values from Rx streams by a numeric kind: kind 0 records a Throwable to Crashlytics and
 * prints its stack trace, and kind 3 or any other unmatched kind only records it.
 */
package id.lanlevo.tts.game

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

class ErrorReportingConsumer(
    val kind: Int
) : Consumer<Any?> {
    companion object {
        val LOGGER = ErrorReportingConsumer(0)
        val THROWABLE_CHECKER = ErrorReportingConsumer(2)
        val UNIT_IGNORER = ErrorReportingConsumer(1)
        val FALLBACK_LOGGER = ErrorReportingConsumer(3)
    }

    override fun accept(o: Any?) {
        when(kind) {
            0 -> {
                FirebaseCrashlytics.getInstance().recordException(o as Throwable)
                o.printStackTrace()
            }
            // Kinds 2 and 1 only cast the value and discard it, so a value of another type throws
            // ClassCastException.
            2 -> o as Throwable
            1 -> o as Unit
            else -> FirebaseCrashlytics.getInstance().recordException(o as Throwable)
        }
    }
}
