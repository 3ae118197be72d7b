/*
 * Enumerates the eight results a weekly challenge status check can report.
 */
package id.lanlevo.tts.home.controller

enum class HomeWeeklyChallengeStatusCheckEnum() {
    OK,
    MAINTENANCE,
    NO_INTERNET,
    UNKNOWN_ERROR,
    TRUE_TIME_NOT_INITIALIZED,
    TIME_IS_NOT_PROPERLY_CONFIGURED,
    USER_NOT_CREATED,
    LIBUR,
}
