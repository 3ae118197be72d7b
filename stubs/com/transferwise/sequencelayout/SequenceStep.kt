// Stand-in for SequenceLayout's step (not served): one row: a round dot, then the title over the subtitle. An active
// step has a green dot and a bold title; an inactive one a grey dot.
package com.transferwise.sequencelayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A step here has only the dot and two texts, whereas the library's step also shows an anchor text
 * at its start, before the dot.
 */
class SequenceStep(context: Context) : LinearLayout(context) {
    private val density = resources.displayMetrics.density
    private val dot = View(context).apply {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    }
    private val titleView = TextView(context).apply { textSize = 16f }
    private val subtitleView = TextView(context).apply { textSize = 14f }

    var isActive: Boolean = false
        set(value) {
            field = value
            (dot.background as GradientDrawable).setColor(if (value) ACTIVE_COLOR else INACTIVE_COLOR)
            titleView.setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
        }

    var title: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    var subtitle: CharSequence?
        get() = subtitleView.text
        set(value) {
            subtitleView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)
        val dotSize = (16 * density).toInt()
        addView(dot, LayoutParams(dotSize, dotSize).apply { marginEnd = (12 * density).toInt() })
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        isActive = false
    }

    private companion object {
        val ACTIVE_COLOR = Color.rgb(0x2E, 0x7D, 0x32)
        val INACTIVE_COLOR = Color.rgb(0xBD, 0xBD, 0xBD)
    }
}
