/*
 * Receives either an event pair, or a null event with an error.
 */
package id.lanlevo.tts.content.pubsub

interface ContentStateEventListener {
    fun receivedEvent(event: Pair<ContentEvent, Any?>?, withError: Throwable?)
}
