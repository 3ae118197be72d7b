/*
 * Display states by which the weekly cards toggle their loading and no-data overlays.
 */
package id.lanlevo.tts.weekly.main.card

enum class TtsWeeklyCardState {
    SUCCESS,
    LOADING,
    FAILED
}
