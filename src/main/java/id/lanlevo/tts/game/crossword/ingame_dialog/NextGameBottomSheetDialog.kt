/*
 * Offers the next level and moves on by itself after ten seconds. The timer is created in onStart
 * and cancelled in onStop or by either button. Each start cancels the previous timer first, so at
 * most one runs. The buttons and the countdown all end by pushing a GameEvent, and the sheet does
 * not dismiss itself when it pushes one.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import kotlin.math.roundToInt
import id.lanlevo.tts.R

class NextGameBottomSheetDialog: BaseRoundedBottomSheetDialog() {

	private lateinit var nextLevelText: MaterialTextView
	private lateinit var nextLevelButton: MaterialButton
	private lateinit var exitButton: MaterialButton

	private var timer: CountDownTimer? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		/* inflate view and set content view */
		val layout = inflater.inflate(R.layout.fragment_next_level_dialog, container, false)

		nextLevelText = layout.findViewById(R.id.dialog_text)
		nextLevelButton = layout.findViewById(R.id.dialog_continue)
		exitButton = layout.findViewById(R.id.dialog_exit)

		exitButton.setOnClickListener {
			onExitClicked()
		}

		nextLevelButton.setOnClickListener {
			onNextLevelClicked()
		}

		// The wiggle animation starts once, when the view is created.
		nextLevelButton.startAnimation(
			AnimationUtils.loadAnimation(nextLevelButton.context, R.anim.wiggle_down)
		)

		return layout
	}

	override fun onStart() {
		super.onStart()

		/* stop a timer left from an earlier start */
		cancelTimer()

		/* init timer */
		timer = object: CountDownTimer(10_000, 1_000) {
			// This runs only if neither button was pressed, because both buttons cancel the timer.
			// It shows 0 and pushes the same event as the continue button.
			override fun onFinish() {
				nextLevelText.text = "Lanjutkan ke Level Berikutnya? \n(Otomatis dalam 0 detik)"
				triggerGameEvent(GameEvent.NEXT_LEVEL_DIALOG_NEXT)
			}

			override fun onTick(millisecondsLeft: Long) {
				// Rounds to the nearest second, so 9,600 ms left shows as 10 and 4,400 ms shows as
				// 4.
				val secondLeft = (millisecondsLeft / 1e3).roundToInt()
				nextLevelText.text = "Lanjutkan ke Level Berikutnya? \n(Otomatis dalam $secondLeft detik)"
			}

		}.apply { start() }
	}

	/** A sheet that is closed or hidden stops its countdown; onStart begins it again. */
	override fun onStop() {
		cancelTimer()
		super.onStop()
	}

	fun onExitClicked() {
		cancelTimer()
		triggerGameEvent(GameEvent.NEXT_LEVEL_DIALOG_EXIT)
	}

	fun onNextLevelClicked() {
		cancelTimer()
		triggerGameEvent(GameEvent.NEXT_LEVEL_DIALOG_NEXT)
	}

	/**
	 * Setting the field to null makes a second call do nothing.
	 */
	private fun cancelTimer() {
		timer?.cancel()
		timer = null
	}

	private fun triggerGameEvent(event: GameEvent) {
		GameStateEvents.pushEvent(event)
	}

	companion object {
		const val TAG = "NextGameBottomSheetDialog"
	}
}
