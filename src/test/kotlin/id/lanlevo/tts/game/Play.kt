package id.lanlevo.tts.game

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R
import id.lanlevo.tts.content.ContentSelectionActivity
import id.lanlevo.tts.game.crossword.model.LetterCell
import id.lanlevo.tts.game.crossword.recycler.CrosswordRecyclerViewAdapter
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.home.HomeCardButtonView
import id.lanlevo.tts.testing.StandIns
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * A player's hands for the level tests: from the home screen through the content screens into a
 * level, with clicks on the views the app shows and keys of its own keyboard.
 */
object Play {
    val app get() = RuntimeEnvironment.getApplication()
    val coins get() = GlobalController.getCurrencyController(app)
    val saves get() = GlobalController.getSaveGameController(app)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity that [from] started, brought up as the system does ([from] pauses, then stops). */
    fun <T : Activity> next(from: ActivityController<out Activity>, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from.get()).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        from.pause()
        return Robolectric.buildActivity(type, intent).setup().also { from.stop(); await { loaded(it.get()) } }
    }

    /** Runs the main looper (background work posts back to it) until [done], at most ten seconds. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) StandIns.settle(50)
    }

    /** Whether the lists [activity] loads in the background have come: the grid, the categories, the levels. */
    private fun loaded(activity: Activity) = listOf(R.id.crossword_recycler_view, R.id.categoryRecyclerView, R.id.levelRecyclerView)
        .mapNotNull { activity.findViewById<RecyclerView>(it) }.all { (it.adapter?.itemCount ?: 0) > 0 }

    /**
     * Opens a level screen and turns it (recreation with its saved state) before the level, read on
     * the computation scheduler, has loaded; then lets the loading finish. Gives the screen before
     * and after the turn.
     */
    fun <T : Activity> turnedWhileLoading(type: Class<T>, intent: Intent): Pair<T, T> {
        val loading = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { loading }
        val controller = Robolectric.buildActivity(type, intent).setup()
        val before = controller.get()
        val after = controller.recreate().get()
        loading.triggerActions()
        RxJavaPlugins.setComputationSchedulerHandler(null)
        StandIns.settle(300)
        return before to after
    }

    /** Back to [to] once the activity on top of it has finished. */
    fun back(top: ActivityController<out Activity>, to: ActivityController<out Activity>) {
        top.pause()
        to.restart().resume()
        top.stop().destroy()
        await { loaded(to.get()) }
    }

    fun home(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { StandIns.settle() }

    fun homeCard(home: ActivityController<HomeActivity>, id: Int): HomeCardButtonView = home.get().findViewById(id)

    fun contentFromHome(home: ActivityController<HomeActivity>): ActivityController<ContentSelectionActivity> {
        homeCard(home, R.id.homeChooseLevelBtn).materialCardView.performClick()
        return next(home, ContentSelectionActivity::class.java)
    }

    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Category [index] of the list (IND, MERK, ENG-1, HEROES, TECH, GEO, MINI). */
    fun clickCategory(content: ActivityController<ContentSelectionActivity>, index: Int) {
        row(content.get().findViewById(R.id.categoryRecyclerView), index).findViewById<View>(R.id.category_card).performClick()
        idle()
        await { loaded(content.get()) }
    }

    fun levelCard(content: ActivityController<ContentSelectionActivity>, level: Int): View =
        row(content.get().findViewById(R.id.levelRecyclerView), level - 1).findViewById(R.id.level_card)

    fun game(home: ActivityController<HomeActivity>, category: Int, level: Int): Pair<ActivityController<ContentSelectionActivity>, ActivityController<GameActivity>> {
        val content = contentFromHome(home)
        clickCategory(content, category)
        levelCard(content, level).performClick()
        return content to next(content, GameActivity::class.java)
    }

    fun grid(game: Activity): RecyclerView = game.findViewById(R.id.crossword_recycler_view)
    fun cells(game: Activity) = grid(game).adapter as CrosswordRecyclerViewAdapter
    private fun position(game: Activity, x: Int, y: Int) = y * (grid(game).layoutManager as GridLayoutManager).spanCount + x
    fun cell(game: Activity, x: Int, y: Int): LetterCell = cells(game).getCell(position(game, x, y))
    fun cellView(game: Activity, x: Int, y: Int): View = row(grid(game), position(game, x, y))
    fun tap(game: Activity, x: Int, y: Int) { cellView(game, x, y).performClick(); idle() }
    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()
    fun clue(game: Activity) = text(game, R.id.clue_text)

    fun keys(game: Activity): List<MaterialButton> = listOf(
        R.id.letter_button_row1col1, R.id.letter_button_row1col2, R.id.letter_button_row1col3, R.id.letter_button_row1col4,
        R.id.letter_button_row1col5, R.id.letter_button_row1col6, R.id.letter_button_row1col7, R.id.letter_button_row1col8,
        R.id.letter_button_row1col9, R.id.letter_button_row2col1, R.id.letter_button_row2col2,
    ).map { game.findViewById(it) }

    /** Presses the keyboard's key of each letter in turn. */
    fun type(game: Activity, letters: String) = letters.forEach { letter ->
        keys(game).first { it.text.toString() == letter.toString() }.performClick()
        idle()
    }

    fun click(activity: Activity, id: Int) { activity.findViewById<View>(id).performClick(); idle() }

    /** The view of the sheet shown under [tag]; null when none is showing. */
    fun sheet(activity: FragmentActivity, tag: String): View? {
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        return sheet?.takeIf { it.dialog?.isShowing == true }?.view
    }

    /** The text of the toast that [action] leads to. */
    fun toastAfter(action: () -> Unit): String {
        val before = ShadowToast.shownToastCount()
        action()
        await { ShadowToast.shownToastCount() > before }
        return ShadowToast.getTextOfLatestToast()
    }

    fun clickInSheet(activity: FragmentActivity, tag: String, id: Int) {
        sheet(activity, tag)!!.findViewById<View>(id).performClick()
        idle()
    }
}
