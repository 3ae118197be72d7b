/*
 * Rx consumer that passes each emitted item to a wrapped function; kind 0 first casts the item to
 * HomeWeeklyChallengeStatusCheckEnum.
 */
package challengestatus

import id.lanlevo.tts.home.controller.HomeWeeklyChallengeStatusCheckEnum
import io.reactivex.rxjava3.functions.Consumer

class FunctionConsumer(
        private val kind: Int,
        private val function: Function1<Any, Any>
) : Consumer<Any> {

    /**
     * Takes the same arguments in another order; the boolean is ignored.
     */
    constructor(function: Function1<Any, Any>, kind: Int, unusedFlag: Boolean) : this(kind, function)

    override fun accept(`object`: Any) {
        when(kind) {
            0 -> {
                val res = `object` as HomeWeeklyChallengeStatusCheckEnum
                function.invoke(res)
            }
            // every other kind forwards the value unchanged
            else -> function.invoke(`object`)
        }
    }
}
