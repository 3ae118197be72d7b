/*
 * Prints each Throwable it receives and records it to Crashlytics, for use as an Rx error
 * consumer.
 */
package id.lanlevo.tts.game.crossword

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.functions.Consumer

object StackTraceRecorder: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(t)
    }
}
