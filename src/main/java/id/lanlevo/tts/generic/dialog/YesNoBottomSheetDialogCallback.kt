/*
 * Two button events for a yes/no bottom sheet.
 */
package id.lanlevo.tts.generic.dialog

interface YesNoBottomSheetDialogCallback {
    fun yesButtonClicked()
    fun noButtonClicked()
}
