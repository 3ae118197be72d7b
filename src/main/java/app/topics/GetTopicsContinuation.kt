@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.TopicsManagerImplCommon

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes TopicsManagerImplCommon.getTopics after a suspension, holding the manager to call back
 * into and the suspension state.
 */
internal class GetTopicsContinuation(
    val topicsCommon: TopicsManagerImplCommon,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null

    var label: Int = 0

    lateinit var topicsManager: TopicsManagerImplCommon

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label so getTopics sees a resume with this object, not a fresh
        // call.
        this.label = this.label or Int.MIN_VALUE

        // Re-enters getTopics with this continuation passed explicitly.
        @Suppress("UNCHECKED_CAST")
        val getTopics = TopicsManagerImplCommon::getTopics
                as (TopicsManagerImplCommon, GetTopicsRequest?, Continuation<Any?>) -> Any?
        return getTopics(topicsCommon, null, this)
    }
}
