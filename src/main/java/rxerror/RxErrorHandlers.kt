package rxerror

import id.lanlevo.tts.game.ErrorReportingConsumer

/**
 * The error consumers of BaseViewController's observables: each doOnError step records and prints
 * the error, and the subscriber's own error consumer then only takes it, so nothing is recorded twice.
 */
object RxErrorHandlers {
    @JvmField
    val nonObserveOnDoOnError = ErrorReportingConsumer.LOGGER
    @JvmField
    val subscribeDoOnError = ErrorReportingConsumer.LOGGER
    @JvmField
    val subscribeOnError = ErrorReportingConsumer.THROWABLE_CHECKER
    @JvmField
    val delayedDoOnError = ErrorReportingConsumer.LOGGER
    @JvmField
    val delayedOnError = ErrorReportingConsumer.THROWABLE_CHECKER
    @JvmField
    val observableDoOnError = ErrorReportingConsumer.LOGGER
}
