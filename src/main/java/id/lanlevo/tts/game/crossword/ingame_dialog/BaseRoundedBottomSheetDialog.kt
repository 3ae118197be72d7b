/*
 * Gives the game's bottom sheets one theme and one close signal. Whether a sheet is cancelled or
 * dismissed, it pushes CURRENT_SHEET_DISMISSED on GameStateEvents before handing the close to the
 * framework. Subclasses extend it and supply their own views.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.R

abstract class BaseRoundedBottomSheetDialog: BottomSheetDialogFragment() {

	override fun onCancel(dialog: DialogInterface) {
		GameStateEvents.pushEvent(GameEvent.CURRENT_SHEET_DISMISSED)
		super.onCancel(dialog)
	}

	override fun onDismiss(dialog: DialogInterface) {
		GameStateEvents.pushEvent(GameEvent.CURRENT_SHEET_DISMISSED)
		super.onDismiss(dialog)
	}

	/**
	 * Every sheet built on this class uses the Material 3 bottom-sheet overlay theme.
	 */
	override fun getTheme() = R.style.ThemeOverlay_Material3_BottomSheetDialog

	@SuppressLint("RestrictedApi", "VisibleForTests")
	override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
		// The cast holds because the parent fragment builds a BottomSheetDialog. Turning off shape
		// animations stops the corners from morphing as the sheet expands.
		val dialog =  super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		dialog.behavior.disableShapeAnimations()
		return dialog
	}
}
