/*
 * Kinds of events carried by the content event bus.
 */
package id.lanlevo.tts.content.pubsub

enum class ContentEvent {
    CATEGORY_SELECTED,
    LEVEL_SELECTED,
    CANNOT_SELECT_LEVEL,
    SHOW_COLLAB_DIALOG
}
