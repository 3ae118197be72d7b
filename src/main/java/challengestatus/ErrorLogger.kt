/*
 * Rx error consumer that casts each item to Throwable, records it in Crashlytics as a non-fatal
 * exception and prints its stack trace.
 */
package challengestatus

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

class ErrorLogger : Consumer<Any> {
    companion object {
        @JvmField
        val instance = ErrorLogger()
    }

    override fun accept(`object`: Any) {
        val throwable = `object` as Throwable
        FirebaseCrashlytics.getInstance().recordException(throwable)
        throwable.printStackTrace()
    }
}
