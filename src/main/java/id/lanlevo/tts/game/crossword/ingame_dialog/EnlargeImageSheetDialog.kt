/*
 * Shows a single image from a URL in a bottom sheet that has a close button. Views are bound in
 * onCreateView, and the image is loaded only once the view exists, in onViewCreated.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R

/**
 * The URL arrives through the constructor and is held in a field, not in the fragment's arguments
 * Bundle.
 */
class EnlargeImageSheetDialog(
	private val imageUrl: String
): BaseRoundedBottomSheetDialog() {

	private lateinit var closeButton: MaterialButton
	private lateinit var titleText: TextView
	private lateinit var imageView: ImageView

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val layout =  inflater.inflate(R.layout.fragment_enlarge_image_dialog, container, false)

		/* bind views */
		closeButton = layout.findViewById(R.id.close_button)
		titleText = layout.findViewById(R.id.text_title)
		imageView = layout.findViewById(R.id.image_view)

		/* setup button click listener */
		closeButton.setOnClickListener {
			dismiss()
		}

		return layout
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		// Glide.with(view) ties the request to this view, so the load is dropped when the view
		// goes away.
		Glide.with(view)
			.load(imageUrl)
			.into(imageView)
	}

	companion object {
		const val TAG = "EnlargeImageSheetDialog"
	}

}
