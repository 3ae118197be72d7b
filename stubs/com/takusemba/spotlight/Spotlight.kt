// Stand-in for the Spotlight tutorial library (not served): an overlay laid over the container (by default the
// activity's window) in the background colour, with each target's shape cut out around its anchor and the
// target's overlay view on top, one target at a time: start() shows the first, next() the following one (after
// the last it finishes), finish() removes the overlay. The listener hears onStarted and onEnded; the overlay
// fades in over the duration with the interpolator.
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val container: ViewGroup,
    private val targets: List<Target>,
    backgroundColor: Int,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val listener: OnSpotlightListener?,
) {
    private val view = SpotlightView(container.context, backgroundColor)
    private var started = false
    private var finished = false
    private var index = -1

    fun start() {
        if (started) return
        started = true
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        listener?.onStarted()
        next()
    }

    fun next() {
        if (!started || finished) return
        index++
        if (index < targets.size) {
            view.show(targets[index])
        } else {
            finish()
        }
    }

    fun finish() {
        if (!started || finished) return
        finished = true
        // The overlay is removed at once and onEnded follows straight away, whereas the library
        // first fades the overlay out over the duration with the interpolator and calls onEnded
        // when that fade ends.
        view.animate().cancel()
        container.removeView(view)
        listener?.onEnded()
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var backgroundColor = 0xB3000000.toInt()
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var container: ViewGroup? = null
        private var listener: OnSpotlightListener? = null

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        fun setBackgroundColorRes(colorRes: Int): Builder =
            apply { backgroundColor = ContextCompat.getColor(activity, colorRes) }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun setContainer(container: ViewGroup): Builder = apply { this.container = container }

        fun setOnSpotlightListener(listener: OnSpotlightListener): Builder = apply { this.listener = listener }

        fun build() = Spotlight(
            container ?: activity.window.decorView as ViewGroup,
            targets, backgroundColor, duration, interpolator, listener,
        )
    }

    private class SpotlightView(context: Context, private val backgroundColor: Int) : FrameLayout(context) {
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private var target: Target? = null

        init {
            setWillNotDraw(false)
            isClickable = true // touches stop here, not on the screen below
        }

        fun show(target: Target) {
            this.target = target
            removeAllViews()
            target.overlay?.let { overlay ->
                (overlay.parent as? ViewGroup)?.removeView(overlay)
                addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(backgroundColor)
            target?.let { target ->
                var centerX = width / 2f
                var centerY = height / 2f
                target.anchor?.let { anchor ->
                    val anchorAt = IntArray(2).also { anchor.getLocationInWindow(it) }
                    val selfAt = IntArray(2).also { getLocationInWindow(it) }
                    centerX = anchorAt[0] - selfAt[0] + anchor.width / 2f
                    centerY = anchorAt[1] - selfAt[1] + anchor.height / 2f
                }
                // The cut-out is drawn at full size from the first frame, whereas the library
                // animates each shape in with the shape's own duration and interpolator, which
                // this stub's Shape does not have.
                target.shape.draw(canvas, centerX, centerY, clear)
            }
            canvas.restoreToCount(layer)
        }
    }
}
