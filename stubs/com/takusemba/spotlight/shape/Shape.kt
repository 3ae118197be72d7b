// Stand-in for Spotlight's Shape (not served): how a target's highlight is cut out of the overlay.
package com.takusemba.spotlight.shape

import android.graphics.Canvas
import android.graphics.Paint

interface Shape {
    fun draw(canvas: Canvas, centerX: Float, centerY: Float, paint: Paint)
}
