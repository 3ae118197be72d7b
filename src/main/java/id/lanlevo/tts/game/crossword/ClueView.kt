/*
 * Shows the current crossword clue either as text with a direction arrow or, when the clue carries
 * an image tag, as an image loaded with Glide. The previous and next buttons and taps on the image
 * become GameStateEvents rather than being handled here. setClueText picks the mode, and
 * setClueImage loads the picture and records in imageLoadingState whether it is loading, loaded or
 * failed, which decides what a tap on the image sends.
 */
package id.lanlevo.tts.game.crossword

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import id.lanlevo.tts.R
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents

class ClueView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    private lateinit var prevButton: Button
    private lateinit var nextButton: Button
    private lateinit var clueText: TextView
    private lateinit var clueImage: ImageView

    /**
     * Greedy match: with two tagged spans in one clue, the match runs from the first opening tag
     * to the last closing one.
     */
    private val imageRegex = "\\[IMG\\](.*)\\[IMG\\]".toRegex()
    // 0 = loading, 1 = loaded, 2 = failed
    private var imageLoadingState = 0

    init {
        View.inflate(context, R.layout.clue_view_layout, this)
        prevButton = findViewById(R.id.previous_button)
        nextButton = findViewById(R.id.next_button)
        clueText = findViewById(R.id.clue_text)
        clueImage = findViewById(R.id.clue_image)

        // The next button sends true and the previous button false as the payload of the same
        // event.
        nextButton.setOnClickListener {
            GameStateEvents.pushEvent(GameEvent.CLUE_SELECTION_CHANGE_CLICKED, true)
        }
        prevButton.setOnClickListener {
            GameStateEvents.pushEvent(GameEvent.CLUE_SELECTION_CHANGE_CLICKED, false)
        }
    }

    private fun setClueImage(clue: String) {
        // Strips every tag from the matched span, so a clue containing [IMG]a.png[IMG] yields
        // a.png; the result is null when nothing matches.
        val imageUrl = imageRegex.find(clue)?.value?.replace("[IMG]", "")
        // Reset before each load so taps are ignored until the new request succeeds or fails.
        imageLoadingState = 0
        Glide.with(rootView)
            .load(imageUrl)
            .placeholder(R.drawable.photo_placeholder_icon)
            .error(R.drawable.ic_baseline_broken_image_24)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    imageLoadingState = 2
                    // Returning false lets Glide still place the error drawable into the view.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    imageLoadingState = 1
                    return false
                }
            })
            .into(clueImage)

        // Taps do nothing while loading, send the URL once loaded and ask for a reload after a
        // failure.
        clueImage.setOnClickListener {
            if (imageLoadingState == 1)
                GameStateEvents.pushEvent(GameEvent.CLUE_IMAGE_CLICKED, imageUrl)
            else if (imageLoadingState == 2)
                GameStateEvents.pushEvent(GameEvent.CLUE_IMAGE_RELOAD_REQUEST)
        }
    }

    fun setClueText(clue: String, isHorizontal: Boolean) {
        if (imageRegex.containsMatchIn(clue)) {
            clueImage.visibility = View.VISIBLE
            // The hidden text stays INVISIBLE and keeps its layout space, while in text mode the
            // image is GONE and takes none.
            clueText.visibility = View.INVISIBLE
            setClueImage(clue)
        } else {
            clueImage.visibility = View.GONE
            clueText.visibility = View.VISIBLE
            clueText.text = "${(if (isHorizontal) "➡️" else "⬇️")} $clue"
        }
    }
}
