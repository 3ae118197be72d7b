/*
 * Message-only exception logged to Crashlytics for rate-limited backend responses.
 */
package id.lanlevo.tts.backend

class TtsWeeklyNetworkErrorException(message: String): Exception(message) {
}
