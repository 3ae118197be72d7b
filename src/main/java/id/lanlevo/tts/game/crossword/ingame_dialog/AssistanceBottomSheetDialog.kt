/*
 * Shows the in-game help sheet with four buttons, and each button turns a tap into a GameEvent on
 * the shared GameStateEvents bus. The listeners keep no state of their own. Every button closes
 * the sheet before pushing its event, except asking a friend, which leaves the sheet open.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.R

class AssistanceBottomSheetDialog : BaseRoundedBottomSheetDialog() {

	private lateinit var hintButton: MaterialButton
	private lateinit var askFriendButton: MaterialButton
	private lateinit var getMoreCoinButton: MaterialButton
	private lateinit var reportButton: MaterialButton

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		val layout = inflater.inflate(
			R.layout.fragment_assistance_dialog,
			container,
			false
		)

		// The lateinit buttons get their values only here, so touching them before onCreateView
		// runs throws.
		hintButton = layout.findViewById(R.id.hint)
		askFriendButton = layout.findViewById(R.id.ask_friend)
		getMoreCoinButton = layout.findViewById(R.id.open_shop)
		reportButton = layout.findViewById(R.id.report)

		/* setup click listener */
		hintButton.setOnClickListener {
			triggerGameEvent(GameEvent.TRIGGER_HINT)
		}
		askFriendButton.setOnClickListener {
			triggerGameEvent(GameEvent.ASK_FRIEND, dismiss = false)
		}
		getMoreCoinButton.setOnClickListener {
			triggerGameEvent(GameEvent.OPEN_SHOP_DIALOG)
		}
		reportButton.setOnClickListener {
			triggerGameEvent(GameEvent.REPORT_QUESTION)
		}

		return layout
	}

	/**
	 * Dismissal happens first, so the sheet starts closing before the event is pushed; passing
	 * dismiss = false keeps it on screen.
	 */
	fun triggerGameEvent(event: GameEvent, dismiss: Boolean = true) {

		if (dismiss) {
			dismiss()
		}

		GameStateEvents.pushEvent(event)
	}

	companion object {
		const val TAG = "AssistanceBottomSheetDialog"
	}
}
