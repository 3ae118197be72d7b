/*
 * From GameStateEvents.subscribe, each call carries either event data or an error.
 */
package id.lanlevo.tts.game.crossword.pubsub

import kotlin.Pair

interface GameStateEventsListener {
    fun receivedEvent(withData: Pair<GameEvent, Any?>?, withError: Throwable?)
}
