/*
 * Process-wide bus: pushEvent emits event/data pairs through one PublishSubject, which subscribe
 * forwards to a listener.
 */
package id.lanlevo.tts.game.crossword.pubsub

import android.util.Log
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.Pair

object GameStateEvents {

    /**
     * Subscribers see only events pushed after subscribing; nothing replays.
     */
    private val eventBus = PublishSubject.create<Pair<GameEvent, Any?>>()

    fun pushEvent(event: GameEvent, data: Any? = null) {
        Log.d("pushEvent", "Event ${event.name} received with data: $data")
        eventBus.onNext(event to data)
    }

    fun subscribe(listener: GameStateEventsListener? = null): Disposable {
        // Errors arrive as null data plus the throwable.
        return eventBus.subscribe({ listener?.receivedEvent(it, null) }) { listener?.receivedEvent(null, it) }
    }
}
