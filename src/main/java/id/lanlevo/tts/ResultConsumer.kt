/*
 * Routes the Rx callbacks used in MyApp through one Consumer class. Each shared instance in the
 * companion carries an integer kind, and accept dispatches on that kind to a private handler.
 * Error kinds cast the value to Throwable, print it and record it in Crashlytics. Success kinds
 * cast it to the type their stream emits, and both TrueTime kinds also refresh
 * GlobalController.trueTimeInitialized.
 */
package id.lanlevo.tts

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.global.GlobalController
import io.reactivex.rxjava3.functions.Consumer

/** Rx consumer whose behaviour is selected by [kind]. */
internal class ResultConsumer(
  private val kind: Int,
) : Consumer<Any?> {
  /**
   * If a value has the wrong type for the chosen handler, that handler's cast throws
   * ClassCastException out of accept.
   */
  @Throws(Throwable::class)
  override fun accept(o: Any?) {
    // kind selects the handler. Any value outside 0..8 falls through to internetCheckErrorHandler.
    when (kind) {
      0 -> defaultErrorHandler(o)
      1 -> retryErrorHandler(o)
      2 -> trueTimeReadyHandler(o)
      3 -> trueTimeFailureHandler(o)
      4 -> noOpUnitHandler(o)
      5 -> startupErrorHandler(o)
      6 -> globalStateHandler(o)
      7 -> globalStateErrorHandler(o)
      8 -> internetCheckHandler(o)
      else -> internetCheckErrorHandler(o)
    }
  }

  private fun defaultErrorHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
  }

  private fun retryErrorHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
  }

  private fun trueTimeReadyHandler(o: Any?) {
    // The cast only checks that the NTP stream emitted Unit; the value itself is unused.
    val ignored = o as Unit
    GlobalController.trueTimeInitialized = TrueTime.isInitialized()
  }

  private fun trueTimeFailureHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
    // The flag follows TrueTime's real state even after a failure, so while it stays false a later
    // initializeTrueTime call tries again.
    GlobalController.trueTimeInitialized = TrueTime.isInitialized()
  }

  /**
   * The Unit from checkInternetConnection carries no data, so nothing is done with it.
   */
  private fun internetCheckHandler(o: Any?) {
  }

  private fun internetCheckErrorHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
  }

  private fun globalStateHandler(o: Any?) {
    // Only checks that prepareGlobalState returned a Boolean; the value is then discarded.
    val alwaysFinishActivities = o as Boolean
  }

  private fun globalStateErrorHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
  }

  private fun startupErrorHandler(o: Any?) {
    val currentError = o as Throwable
    currentError.printStackTrace()
    FirebaseCrashlytics.getInstance().recordException(currentError)
  }

  private fun noOpUnitHandler(o: Any?) {
    val ignored = o as Unit
  }

  /**
   * These are shared instances, and each number is the kind matched in accept, so 9 reaches the
   * else branch.
   */
  companion object {
    val defaultErrorHandler = ResultConsumer(0)
    val retryErrorHandler = ResultConsumer(1)
    val trueTimeReadyHandler = ResultConsumer(2)
    val trueTimeFailureHandler = ResultConsumer(3)
    val noOpUnitHandler = ResultConsumer(4)
    val startupErrorHandler = ResultConsumer(5)
    val globalStateHandler = ResultConsumer(6)
    val globalStateErrorHandler = ResultConsumer(7)
    val internetCheckHandler = ResultConsumer(8)
    val internetCheckErrorHandler = ResultConsumer(9)
  }
}
