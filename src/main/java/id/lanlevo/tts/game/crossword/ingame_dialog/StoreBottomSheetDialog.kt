/*
 * Shows the store layout as a bottom sheet with only the rewarded-ads offer active. The purchase
 * title and the no-ads button are hidden as soon as the layout is inflated. Tapping the
 * rewarded-ads button closes the sheet and pushes REQUEST_FOR_REWARDED_ADS on GameStateEvents.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.R

class StoreBottomSheetDialog: BaseRoundedBottomSheetDialog() {

	private lateinit var buttonRewardedAds: MaterialButton

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// This layout also carries purchase views, and the next lines hide them.
		val layout = inflater.inflate(R.layout.fragment_store, container, false)

		/* hide the purchase views */
		layout.findViewById<TextView>(R.id.purchase_title).visibility = View.GONE
		layout.findViewById<MaterialButton>(R.id.get_no_ads_button).visibility = View.GONE

		buttonRewardedAds = layout.findViewById(R.id.rewarded_ads_button)

		buttonRewardedAds.setOnClickListener {
			triggerGameEvent(GameEvent.REQUEST_FOR_REWARDED_ADS)
		}

		return layout
	}

	/**
	 * With the default dismiss = true, the sheet is closed before the event is pushed.
	 */
	private fun triggerGameEvent(event: GameEvent, dismiss: Boolean = true) {

		if (dismiss) {
			dismiss()
		}

		GameStateEvents.pushEvent(event)
	}

}
