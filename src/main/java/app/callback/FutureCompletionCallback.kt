/*
 * Relays how a Deferred finished into a CallbackToFutureAdapter completer: a null cause sets the
 * deferred's completed value, a CancellationException cancels the future, and any other throwable
 * fails it.
 */
package app.callback

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

internal class FutureCompletionCallback(
        private val completer: CallbackToFutureAdapter.Completer<Any>,
        private val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e == null) {
            completer.set(deferred.getCompleted())
        } else if (e is CancellationException) {
            completer.setCancelled()
        } else {
            completer.setException(e)
        }
    }
}
