package id.lanlevo.tts.weekly

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.dto.FinishLevelDto
import id.lanlevo.tts.backend.dto.RegisterUserDto
import id.lanlevo.tts.backend.fcm.TokenHelper
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.home.HomeCardButtonView
import id.lanlevo.tts.testing.StandIns
import id.lanlevo.tts.weekly.main.TtsWeeklyActivity
import id.lanlevo.tts.weekly.user.TtsWeeklyRegisterController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What the weekly tests share: the host's part, the user's registration and the screens they open. */
internal object WeeklyHost {
    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper, while io threads answer, until [done] (at most [millis] of real time). */
    fun settleUntil(millis: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        do StandIns.settle(100) while (!done() && System.currentTimeMillis() < end)
    }

    /**
     * No FCM service answers here; as on a device where FCM delivered the push token in an earlier
     * run, it is in the settings and not yet in memory.
     */
    fun pushTokenFromEarlierRun() {
        GlobalController.getSettingsController(app).notificationToken = "fcm-push-token"
        TokenHelper.token = null
    }

    /**
     * TrueTime counts on from its sync with Robolectric's uptime clock, which moves only while the
     * looper is run, while the SNTP responder answers the real time that goes on meanwhile: the sync
     * that the app's start did is done again, so that TrueTime and the device clock agree.
     */
    fun syncTrueTime() {
        TrueTime.build().withNtpHost("time.google.com").initialize()
    }

    /** Registers through the register controller (as its screen does) and gives the user id. */
    fun register(phone: String = "0812345678"): String {
        pushTokenFromEarlierRun()
        val local = WeeklyGlobalController.getWeeklyLocalController(app)
        var failure: Throwable? = null
        TtsWeeklyRegisterController(local).registerUser(app, null, phone, {}, { failure = it })
        settleUntil { local.getUserId() != null || failure != null }
        failure?.let { throw it }
        return local.getUserId()!!
    }

    /** A player of another install, registered straight with the backend; gives its user id. */
    fun registerAnotherPlayer(): String =
        BackendApiProvider.getBackendApi().registerForWeeklyTts(
            RegisterUserDto("another-install", "fcm-push-token", "0811111111", null, "validity")
        ).blockingFirst()!!.data!!.userId

    /** Another report-level-finished of [level] for [userId], as the submit sheet sends it. */
    fun reportFinished(userId: String, level: Int, phone: String = "0812345678") {
        BackendApiProvider.getBackendApi().finishWeeklyTts(
            FinishLevelDto(userId, "$level", "content-key", phone = phone, appVersion = "2.5.4",
                validityToken = "validity", eWallet = "Ovo")
        ).blockingFirst()
    }

    /** The weekly card of a started home (which also loads the ads), as the user taps it. */
    fun tapWeeklyCard(home: HomeActivity): Intent? {
        // the card's check holds the device clock against TrueTime (see syncTrueTime)
        syncTrueTime()
        val card = home.findViewById<HomeCardButtonView>(R.id.homeWeeklyButton)
        card.materialCardView.performClick()
        settleUntil { !card.progressIndicatorBlocker.isShown }
        StandIns.settle(300)
        return nextStarted(home)
    }

    fun openWeeklyHome(): ActivityController<TtsWeeklyActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandIns.settle()
        val weekly = Robolectric.buildActivity(TtsWeeklyActivity::class.java, tapWeeklyCard(home)!!).setup()
        cardsLoaded(weekly.get())
        return weekly
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { StandIns.settle(500) }

    /** Waits until the level, referral and winning cards have their answers and the mission card shows. */
    fun cardsLoaded(weekly: TtsWeeklyActivity) = settleUntil {
        listOf(R.id.weekly_level_card, R.id.weekly_referral_data, R.id.weekly_winning_data)
            .none { weekly.findViewById<View>(it).findViewById<View>(R.id.progress_indicator_blocker).isShown } &&
            weekly.findViewById<View>(R.id.weekly_secret_mission).isShown
    }

    /** The activity that the app started next, taken from both of the host's records of starts. */
    fun nextStarted(activity: Activity): Intent? {
        shadowOf(activity).nextStartedActivityForResult
        return shadowOf(activity).nextStartedActivity
    }

    /** The texts of the bottom sheet on top, or of the whole screen when none shows. */
    fun sheetTexts(activity: AppCompatActivity): List<String> =
        StandIns.visibleTexts(activity.supportFragmentManager.fragments.lastOrNull()?.view ?: activity.window.decorView)

    fun texts(activity: Activity) = StandIns.visibleTexts(activity.window.decorView)

    fun <V : View> AppCompatActivity.sheetView(id: Int): V = supportFragmentManager.fragments.last().requireView().findViewById(id)
}
