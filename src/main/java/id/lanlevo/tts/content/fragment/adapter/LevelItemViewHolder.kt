/*
 * Draws one level card and turns taps on it into content events. bind stores the LevelMaster and
 * styles the card by its state with text and background colours, an icon and its tint. Those
 * colours stay black and white until setupColor loads the colour resources, so setupColor must run
 * first, as LevelAdapter does when it creates the holder. A tap pushes LEVEL_SELECTED or
 * CANNOT_SELECT_LEVEL with the stored level.
 */
package id.lanlevo.tts.content.fragment.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.R
import id.lanlevo.tts.content.pubsub.ContentEvent
import id.lanlevo.tts.content.pubsub.ContentStateEvents
import id.lanlevo.tts.global.contentmanager.model.LevelMaster

class LevelItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val topText: TextView = itemView.findViewById(R.id.card_level_top_title)
    private val titleText: TextView = itemView.findViewById(R.id.card_level_title)
    private val imageIcon: ImageView = itemView.findViewById(R.id.card_level_image)
    private val cardRoot: MaterialCardView = itemView.findViewById(R.id.level_card)

    /**
     * Set in bind and read on click, so events carry the level currently shown; null only before
     * the first bind.
     */
    private var levelModel: LevelMaster? = null

    private var levelSelectionCardTextNormalColor: Int = Color.BLACK
    private var levelSelectionCardNormalColor: Int = Color.WHITE
    private var levelSelectionCardTextSolvedColor: Int = Color.BLACK
    private var levelSelectionCardSolvedColor: Int = Color.WHITE
    private var levelSelectionCardTextLockedColor: Int = Color.BLACK
    private var levelSelectionCardLockedColor: Int = Color.WHITE

    // States: 0 normal, 1 solved, 2 locked, 3 collab
    private fun setColorDependOnState(state: Int) {
        // Clickability, enabled state and icon visibility are reset on every bind because a
        // recycled card keeps whatever the previous level left.
        cardRoot.isClickable = true
        cardRoot.isFocusable = true
        cardRoot.isEnabled = true
        imageIcon.visibility = View.VISIBLE
        // The listener captures this state, so the click result follows the state at bind time.
        cardRoot.setOnClickListener {
            onLevelClicked(state)
        }
        val textColor: Int?
        val backgroundColor: Int?
        if (state == 0) {
            textColor = levelSelectionCardTextNormalColor
            backgroundColor = levelSelectionCardNormalColor
            // Normal levels show no icon; INVISIBLE keeps the icon's space in the layout.
            imageIcon.visibility = View.INVISIBLE
        } else if (state == 2) {
            textColor = levelSelectionCardTextLockedColor
            backgroundColor = levelSelectionCardLockedColor
            imageIcon.setImageResource(R.drawable.ic_padlock)
        } else if (state == 1) {
            textColor = levelSelectionCardTextSolvedColor
            backgroundColor = levelSelectionCardSolvedColor
            imageIcon.setImageResource(R.drawable.ic_valid)
        }  else if (state == 3) {
            textColor = levelSelectionCardTextNormalColor
            backgroundColor = levelSelectionCardNormalColor
            imageIcon.visibility = View.VISIBLE
            imageIcon.setImageResource(R.drawable.ic_collab)
        }
        else {
            // Any other state leaves text, tint and background as the previous bind set them, and
            // the icon stays visible with its last image.
            textColor = null
            backgroundColor = null
        }
        textColor?.let {
            topText.setTextColor(it)
            titleText.setTextColor(it)
            // The icon is tinted with the text colour, so each state's icon matches its text.
            ImageViewCompat.setImageTintList(imageIcon, ColorStateList.valueOf(it))
        }
        backgroundColor?.let {
            cardRoot.setCardBackgroundColor(it)
        }
    }

    fun bind(level: LevelMaster) {
        titleText.text = level.id
        levelModel = level
        setColorDependOnState(level.state)
    }

    /**
     * Resolves the six colours once per holder so binding does not look up resources each time; a
     * state 2 card then uses level_selection_card_locked_color as its background.
     */
    fun setupColor(context: Context) {
        levelSelectionCardTextNormalColor =
            ContextCompat.getColor(context, R.color.level_selection_card_text_normal_color)
        levelSelectionCardNormalColor =
            ContextCompat.getColor(context, R.color.level_selection_card_normal_color)
        levelSelectionCardTextSolvedColor =
            ContextCompat.getColor(context, R.color.level_selection_card_text_solved_color)
        levelSelectionCardSolvedColor =
            ContextCompat.getColor(context, R.color.level_selection_card_solved_color)
        levelSelectionCardTextLockedColor =
            ContextCompat.getColor(context, R.color.level_selection_card_text_locked_color)
        levelSelectionCardLockedColor =
            ContextCompat.getColor(context, R.color.level_selection_card_locked_color)
    }

    private fun onLevelClicked(state: Int) {
        // Locked levels cannot be opened
        if (state == 2) {
            ContentStateEvents.pushEvent(ContentEvent.CANNOT_SELECT_LEVEL, levelModel)
        } else {
            // Every other state, including 3 and unknown values, sends LEVEL_SELECTED; both events
            // carry levelModel.
            ContentStateEvents.pushEvent(ContentEvent.LEVEL_SELECTED, levelModel)
        }
    }
}
