// Stand-in for Spotlight's Target (not served): one step of the overlay: the view whose centre is highlighted
// (the anchor; none: the overlay's centre), the highlight's shape and the view shown on the overlay.
package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape

class Target private constructor(val anchor: View?, val shape: Shape, val overlay: View?) {
    class Builder {
        private var anchor: View? = null
        private var shape: Shape = Circle(100f)
        private var overlay: View? = null

        fun setAnchor(view: View): Builder = apply { anchor = view }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun build() = Target(anchor, shape, overlay)
    }
}
