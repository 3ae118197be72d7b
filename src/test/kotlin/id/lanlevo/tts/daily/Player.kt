package id.lanlevo.tts.daily

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.game.Play
import id.lanlevo.tts.game.crossword.recycler.CrosswordRecyclerViewAdapter
import id.lanlevo.tts.testing.StandIns
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What a player does on a game screen: taps cells, types on the app's keyboard, reads and answers sheets. */
object Player {
    /** Taps each open cell of the grid and types its letter on the app's keyboard. */
    fun solve(activity: Activity) {
        val grid = activity.findViewById<RecyclerView>(R.id.crossword_recycler_view)
        val adapter = grid.adapter as CrosswordRecyclerViewAdapter
        val keys = Play.keys(activity)
        for (i in 0 until adapter.itemCount) {
            val cell = adapter.getCell(i)
            if (cell.charAns == null || cell.isSolved) continue
            grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            keys.first { it.text.toString() == "${cell.charAns}" }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The alert dialog that [activity] shows, if any. */
    fun alert(activity: Activity): AlertDialog? = alerts(activity).lastOrNull()

    /** The alert dialogs that [activity] shows, in the order they were shown. */
    fun alerts(activity: Activity): List<AlertDialog> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** Presses a button ([which]) of the alert dialog that [activity] shows; its handler runs on the main looper. */
    fun press(activity: Activity, which: Int) {
        alert(activity)!!.getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The bottom sheet that [activity] shows on top, if any. */
    fun sheet(activity: AppCompatActivity): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }?.view

    fun sheetTexts(activity: AppCompatActivity) = sheet(activity)?.let { StandIns.visibleTexts(it) }.orEmpty()

    /** Answers the sheet on top with its yes (or no) button. */
    fun answerSheet(activity: AppCompatActivity, yes: Boolean) {
        sheet(activity)!!.findViewById<View>(if (yes) R.id.yes_button else R.id.no_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The screens a test opens as a user would. */
class Screens : ExternalResource() {
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { StandIns.settle() }
}
