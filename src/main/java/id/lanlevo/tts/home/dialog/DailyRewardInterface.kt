/*
 * Reports the player's reward choice; both methods receive the undoubled coin value.
 */
package id.lanlevo.tts.home.dialog

interface DailyRewardInterface : HomeDialogInterface {
    fun singleCoinSelected(singleCoinValue: Int)
    fun doubleCoinSelected(singleCoinValue: Int)
}
