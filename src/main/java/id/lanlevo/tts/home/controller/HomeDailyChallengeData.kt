/*
 * Holds the last daily challenge time and level alongside the current real time.
 */
package id.lanlevo.tts.home.controller

data class HomeDailyChallengeData(
    val lastDailyChallengeTime: Long,
    val lastDailyChallengeLevel: Int,
    val currentRealTime: Long,
)
