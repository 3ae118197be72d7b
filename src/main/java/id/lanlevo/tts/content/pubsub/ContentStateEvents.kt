/*
 * A single shared event bus: pushEvent logs the event and emits it as an event-and-data pair, and
 * subscribe passes each item or error to a listener.
 */
package id.lanlevo.tts.content.pubsub

import android.util.Log

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

object ContentStateEvents {
    /**
     * Subscribers only receive events pushed after they subscribe.
     */
    private val eventBus: PublishSubject<kotlin.Pair<ContentEvent, Any?>> = PublishSubject.create()

    fun pushEvent(event: ContentEvent, data: Any? = null) {
        Log.d("pushEvent", "Event ${event.name} received with data: $data")
        eventBus.onNext(event to data)
    }

    fun subscribe(listener: ContentStateEventListener? = null): Disposable {
        return eventBus.subscribe({ listener?.receivedEvent(it, null) }, { listener?.receivedEvent(null, it) })
    }
}
