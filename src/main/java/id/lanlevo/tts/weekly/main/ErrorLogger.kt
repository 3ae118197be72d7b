/*
 * Provides RxJava error consumers that print a Throwable and record it in Firebase Crashlytics,
 * used by subscriptions without a caller-supplied error callback.
 */
package id.lanlevo.tts.weekly.main

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogger(
    private val type: Int,
) : Consumer<Any> {

    companion object {
        val PrimaryErrorLogger = ErrorLogger(0)
        val SecondaryErrorLogger = ErrorLogger(1)
    }

    override fun accept(obj: Any) = when (type) {
        // The argument must be a Throwable, or the cast throws ClassCastException.
        0 -> {
            (obj as Throwable).printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(obj)
        }
        else -> {
            (obj as Throwable).printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(obj)
        }
    }
}
