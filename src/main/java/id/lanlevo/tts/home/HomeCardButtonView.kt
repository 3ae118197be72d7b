/*
 * Compound card view that inflates a card layout into itself, fills its title, description, icon,
 * button text and colour, and arrow from XML attributes, and keeps the inner views for later
 * updates. The constructor assigns the lateinit fields from the inflated layout, so the setters,
 * click wiring and setProgressIndicator work only after those views were found. Clicks and the
 * busy state both act on the inner card, so setProgressIndicator can block clicks that
 * setOnClickListener registered.
 */
package id.lanlevo.tts.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.R

class HomeCardButtonView(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs) {
    /**
     * Each lateinit field is assigned in init only when the layout holds a view with the matching
     * id; reading one whose view was absent throws UninitializedPropertyAccessException.
     */
    lateinit var buttonTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var descTextView: TextView
    lateinit var materialCardView: MaterialCardView
    lateinit var progressIndicatorBlocker: FrameLayout

    init {
        // Inflating with this as root attaches the layout as children, so the lookups below search
        // the card's own subtree.
        val inflate = View.inflate(context, R.layout.layout_card_button, this)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.HomeCardButtonView,
            0,
            0
        )


        val titleTextString = typedArray.getString(R.styleable.HomeCardButtonView_button_title)

        val descriptionTextString =
            typedArray.getString(R.styleable.HomeCardButtonView_description_text)
        val hideDescription =
            typedArray.getBoolean(R.styleable.HomeCardButtonView_hide_description, false)
        // With no image_source attribute the icon falls back to ic_daily_challenge; the button
        // colour and arrow defaults below work the same way.
        val imageSource =
            typedArray.getResourceId(R.styleable.HomeCardButtonView_image_source, R.drawable.ic_daily_challenge)

        val buttonTextString = typedArray.getString(R.styleable.HomeCardButtonView_button_text)

        val buttonBackgroundColor = typedArray.getResourceId(
            R.styleable.HomeCardButtonView_button_background_color,
            R.color.secondaryColor
        )

        val showRightArrow =
            typedArray.getBoolean(R.styleable.HomeCardButtonView_show_right_arrow, false)
        val arrowDrawableResourceId = typedArray.getResourceId(
            R.styleable.HomeCardButtonView_right_arrow_resource,
            R.drawable.ic_arrow_right
        )

        inflate.findViewById<TextView>(R.id.title)?.apply {
            this.text = titleTextString
            titleTextView = this
        }
        inflate.findViewById<TextView>(R.id.desc)?.apply {
            this.text = descriptionTextString
            // GONE removes the description from layout, while the arrow below uses INVISIBLE and
            // keeps its space.
            this.visibility = if (hideDescription) View.GONE else View.VISIBLE
            descTextView = this
        }

        inflate.findViewById<ImageView>(R.id.icon)?.apply {
            this.setImageResource(imageSource)
        }

        inflate.findViewById<TextView>(R.id.button)?.apply {
            this.text = buttonTextString
            buttonTextView = this
            // The colour attribute holds a resource id that is resolved to a colour here; if the
            // button has no background, no tint is applied.
            this.background?.setTint(
                ContextCompat.getColor(
                    context,
                    buttonBackgroundColor
                )
            )
        }
        inflate.findViewById<MaterialCardView>(R.id.material_card)?.apply {
            materialCardView = this
        }
        inflate.findViewById<ImageView>(R.id.next)?.apply {
            this.visibility = if (showRightArrow) View.VISIBLE else View.INVISIBLE
            this.setImageResource(arrowDrawableResourceId)
        }

        inflate.findViewById<FrameLayout>(R.id.progress_indicator_layout_blocker)?.apply {
            progressIndicatorBlocker = this
        }
        // Recycled only after every attribute read, since a TypedArray must not be used once it
        // has been returned.
        typedArray.recycle()
    }

    fun setButtonTitle(title: String) {
        buttonTextView.text = title
    }

    fun setDesc(desc: String) {
        descTextView.text = desc
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * Forwards to the inner card instead of this outer view, so taps land on the same view that
     * setProgressIndicator disables.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        materialCardView.setOnClickListener(l)
    }

    /**
     * While visible, the blocker overlay shows and the card stops taking clicks; calling with
     * false hides the overlay and makes the card tappable again.
     */
    fun setProgressIndicator(visible: Boolean) {
        if (visible){
            progressIndicatorBlocker.visibility = View.VISIBLE
            materialCardView.isClickable = false
        } else {
            progressIndicatorBlocker.visibility = View.GONE
            materialCardView.isClickable = true
        }
    }
}
