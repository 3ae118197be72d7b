// Stand-in for Spotlight's Circle (not served): a round highlight of the given radius (px) around the anchor.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint

class Circle(private val radius: Float) : Shape {
    override fun draw(canvas: Canvas, centerX: Float, centerY: Float, paint: Paint) {
        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
