/*
 * Actions the crossword game needs from its host activity: dialogs, sharing text, rewarded ads for
 * coins, the coin display and end-of-level choices.
 */
package id.lanlevo.tts.game.crossword

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

interface GameControllerActivityFunction {
    fun showReportDialog()
    fun sendTextToIntentChooser(textContent: String)
    fun showRewardedAdsToGetCoin(): Boolean
    fun updateCoinDisplay()
    fun showBottomSheetDialog(
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        tag: String
    )
    fun nextDialogExitClicked()
    fun nextDialogNextClicked()
    fun displayGameFinishDialog()
}
