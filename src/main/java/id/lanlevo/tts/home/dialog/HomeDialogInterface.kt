/*
 * Base callback that the home bottom sheets notify when cancelled or dismissed.
 */
package id.lanlevo.tts.home.dialog

interface HomeDialogInterface {
    fun onDismissed()
}
