package id.lanlevo.tts.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import standin.BackendServer
import standin.SntpResponder
import java.time.Duration

/**
 * The host's part for tests and the start: the stand-in servers the app talks to on this machine,
 * and a main looper that is run while the app's background work posts back to it.
 */
object StandIns {
    fun start() {
        BackendServer.start()
        SntpResponder.start()
    }

    fun stop() {
        BackendServer.stop()
        SntpResponder.stop()
    }

    /** Runs the main looper for [millis] of real time, so that io threads' results arrive. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** The texts that a user sees under [view], in layout order. */
    fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleTexts(group.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }
}
