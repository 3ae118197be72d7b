/*
 * Holds the views of one category card, looked up once when the holder is created, and fills them
 * from plain values that CategoryAdapter passes in, so it needs no Category model itself.
 */
package id.lanlevo.tts.content.fragment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.R

class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.card_category_title)
    private val progressText: TextView = itemView.findViewById(R.id.card_category_progress)
    private val imageIcon: ImageView = itemView.findViewById(R.id.card_category_image)
    private val cardRoot: MaterialCardView = itemView.findViewById(R.id.category_card)
    private val collabIcon: ImageView = itemView.findViewById(R.id.card_category_collab)
    private val collabText: TextView = itemView.findViewById(R.id.card_category_collab_text)

    fun bind(
        title: String,
        progress: String,
        image: Int,
        isCollab: Boolean
    ) {
        titleText.text = title
        progressText.text = progress
        imageIcon.setImageResource(image)
        // Both views are set in each branch because a recycled holder keeps the visibility of its
        // last item; when hidden, the icon keeps its space while the text collapses.
        if (isCollab) {
            collabIcon.visibility = View.VISIBLE
            collabText.visibility = View.VISIBLE
        } else {
            collabIcon.visibility = View.INVISIBLE
            collabText.visibility = View.GONE
        }
    }

    /**
     * The listener goes on the card root, so a tap anywhere on the card triggers it.
     */
    fun setClickListener(listener: View.OnClickListener) {
        cardRoot.setOnClickListener(listener)
    }
}
