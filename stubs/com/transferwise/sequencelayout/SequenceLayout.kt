// Stand-in for SequenceLayout (not served): a vertical list of steps (SequenceStep), one per item of the adapter,
// built when the adapter is set; removeAllSteps empties it.
package com.transferwise.sequencelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SequenceLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var adapter: SequenceAdapter<*>? = null
        set(value) {
            field = value
            removeAllSteps()
            value?.let { adapter ->
                for (position in 0 until adapter.getCount()) {
                    val step = SequenceStep(context)
                    adapter.bindStep(step, position)
                    addView(step, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                }
            }
        }

    init {
        orientation = VERTICAL
    }

    fun removeAllSteps() {
        removeAllViews()
    }
}
