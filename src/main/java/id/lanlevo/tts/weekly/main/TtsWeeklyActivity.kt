/*
 * Runs the weekly prize puzzle home screen, whose four cards (level, referral, winning, secret
 * mission) are each filled through TtsWeeklyController. Every fetch's Rx subscription goes into
 * one CompositeDisposable, which is disposed in onDestroy. The level card's listener sends plain,
 * ad and gold replays into playClicked. playClicked checks totalPlayedGame against the level's
 * minimum and then launches the game through activityPlayLauncher. A WEEKLY_PLAY_SENT_TO_SERVER
 * result reloads every card, skipping the 30-second throttle. weeklyData is the shared state: it
 * is restored from the saved bundle, replaced by each successful weekly fetch, and read by the
 * play, voucher, prize and mission actions.
 */
package id.lanlevo.tts.weekly.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import id.lanlevo.tts.databinding.ActivityTtsWeeklyBinding
import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.ads.AdsCallback
import id.lanlevo.tts.global.ads.AdsController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.weekly.game.WeeklyGameActivity
import id.lanlevo.tts.weekly.main.card.TtsWeeklyCardState
import id.lanlevo.tts.weekly.main.card.TtsWeeklyLevelCard
import id.lanlevo.tts.weekly.main.card.TtsWeeklyReferrerCard
import id.lanlevo.tts.weekly.main.card.TtsWeeklySecretMission
import id.lanlevo.tts.weekly.main.card.TtsWeeklyWinningCard
import id.lanlevo.tts.weekly.mission.WeeklySecretMissionActivity
import id.lanlevo.tts.weekly.prize_progress.PrizeData
import id.lanlevo.tts.weekly.prize_progress.RewardTier
import id.lanlevo.tts.weekly.prize_progress.TtsWeeklyPrizeProgressActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.Date

class TtsWeeklyActivity : AppCompatActivity() {
    /**
     * Null until a weekly fetch succeeds or a saved bundle restores it. playClicked, getVoucher,
     * getRewardData and goToSecretMissionPage all read it.
     */
    private var weeklyData: WeeklyLevelData? = null
    private lateinit var ttsWeeklyController: TtsWeeklyController
    private lateinit var adsController: AdsController
    private lateinit var currencyController: CurrencyController
    private lateinit var ui: ActivityTtsWeeklyBinding
    /**
     * Epoch milliseconds of the last full reload that was not throttled; reloadAllData compares
     * the current time against it.
     */
    private var lastReload: Long = 0

    /**
     * Read from the required "userId" intent extra, then passed to the fetches, the game and
     * mission intents and the form query strings.
     */
    private lateinit var userId: String
    /**
     * Registered in onCreate and shared by the game and secret mission screens; onPlayResult looks
     * only at the result code.
     */
    private lateinit var activityPlayLauncher: ActivityResultLauncher<Intent>

    /**
     * Filled by the controller callback in onCreate and again in onStart. playClicked compares it
     * with the level's minimum game count.
     */
    private var totalPlayedGame = 0
    /**
     * Holds every card fetch subscription so onDestroy can dispose them all together.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Points at the dialog being shown; the dialog's dismiss callback sets it back to null.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null

    /**
     * Stays empty until the fetchPhoneNumber callback sets it. It is passed to the game intent and
     * to the delete-user form.
     */
    private var phoneNumber = ""


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tts_weekly_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Refresh goes through the throttled reloadAllData path, not the forced one, so repeated
        // taps within 30 seconds only show a toast.
        if (item.itemId == R.id.weeklyRefresh) {
            reloadAllData()
            return true
        } else if (item.itemId == R.id.weeklyFeedback) {
            val intent =
                Intent(Intent.ACTION_VIEW, "https://forms.gle/FEEDBACK_FORM_ID".toUri())
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = ActivityTtsWeeklyBinding.inflate(layoutInflater)
        setContentView(ui.root)
        setSupportActionBar(ui.weeklyToolbar)
        title = "TTS Mingguan"


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        ttsWeeklyController = TtsWeeklyController()
        adsController = GlobalController.getAdsController(applicationContext)
        currencyController= GlobalController.getCurrencyController(applicationContext)

        // The !! throws if the launching intent has no "userId" extra.
        userId = intent.getStringExtra("userId")!!

        // The key matches onSaveInstanceState, so after recreation the last data is usable before
        // the refetch completes. API 33 and later use the typed getParcelable overload; older
        // versions use the untyped one.
        if (savedInstanceState != null && savedInstanceState.containsKey("WEEKLY_DATA")) {
            weeklyData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable("WEEKLY_DATA", WeeklyLevelData::class.java)
            } else {
                savedInstanceState.getParcelable("WEEKLY_DATA")
            }
        }

        ui.weeklyLevelCard.setListener(object : TtsWeeklyLevelCard.Listener {
            override fun onTtsWeeklyPlayClicked() {
                playClicked(isAdsReplay = false , isGoldReplay = false)
            }

            override fun onTtsWeeklyAdsReplayClicked() {
                // Availability is checked first; if showRewarded still returns false, the same
                // toast is shown.
                if (!adsController.isRewardedAvailable) {
                    Analytics.trackClickShowRewardedFailed()
                    Toast.makeText(
                        applicationContext,
                        "Video iklan belum tersedia, silahkan coba lagi dalam beberapa menit kemudian",
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    if(!adsController.showRewarded(object : AdsCallback{
                            override fun onInterstitialDismissed() {
                            }

                            // A replay starts only after the reward completes; a dismissal without
                            // completion does nothing.
                            override fun onRewardedCompleted() {
                                playClicked(isAdsReplay = true, isGoldReplay = false)

                            }

                        },this@TtsWeeklyActivity) ){
                        Toast.makeText(
                            applicationContext,
                            "Video iklan belum tersedia, silahkan coba lagi dalam beberapa menit kemudian",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

            override fun onTtsWeeklyGoldReplayClicked() {
                // Gold is only deducted when the balance holds the 300 coins.
                if(currencyController.currentGold>= 300){
                    // The 300 coins are deducted before playClicked runs its minimum-games check,
                    // so the deduction stands even when that check shows a dialog instead of
                    // launching the game.
                    currencyController.reduceCurrentGoldBy(300)
                    playClicked(isAdsReplay = false , isGoldReplay = true)

                }else{
                    Toast.makeText(
                        applicationContext,
                        "Kamu membutuhkan 300 koin untuk memainkan TTS Mingguan 1x lagi",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onTtsWeeklyInviteClicked() {
                goToRewardProgressInvite()
            }

            override fun onTtsWeeklyReloadClicked() {
                // Reloads only the level card, with no throttle check and no update to lastReload.
                fetchWeeklyData()
            }
        })
        ui.weeklyReferralData.setListener(object : TtsWeeklyReferrerCard.Listener {
            override fun onTtsWeeklyReloadClicked() {
                fetchReferralData()
            }
        })
        ui.weeklyWinningData.setListener(object : TtsWeeklyWinningCard.Listener {
            override fun onLevelPeriodSelected(levelId: Int) {
                fetchWinningData(levelId)
            }

        })
        ui.weeklySecretMission.setListener(object : TtsWeeklySecretMission.Listener {
            override fun onTtsWeeklyMissionClicked(isContact: Boolean, isUploadScreenshot: Boolean) {
                // The screenshot flag is checked first, so it wins even when isContact is also
                // true.
                if (isUploadScreenshot) {
                    goToUploadScreenshot()
                } else if (!isContact) {
                    goToSecretMissionPage()
                } else {
                    goToContactMission()
                }
            }

        })

        ttsWeeklyController.fetchTotalPlayedGame { totalPlayedGame = it }
        ttsWeeklyController.fetchPhoneNumber(applicationContext) { updatePhoneNumber(it) }

        // Forced, so the first load always runs no matter what lastReload holds.
        reloadAllData(true)

        Analytics.trackCustomEvent("weekly_home_opened")

        // Registered during onCreate, since the Activity Result API requires registration before
        // the activity reaches STARTED.
        activityPlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPlayResult(it)
        }
    }

    override fun onDestroy() {
        // Disposing stops pending fetch callbacks from touching views after destroy. Any
        // disposable added to the container afterwards is disposed at once.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when data exists, and onCreate restores it only when the key is present.
        if (weeklyData != null) {
            outState.putParcelable("WEEKLY_DATA", weeklyData)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        ttsWeeklyController.fetchTotalPlayedGame { totalPlayedGame = it }
        ttsWeeklyController.fetchPhoneNumber(applicationContext) { updatePhoneNumber(it) }
    }


    /**
     * Each card fetch follows the same steps: set LOADING, then on success set SUCCESS and bind
     * the data, or on error log it, report it to Crashlytics and set FAILED.
     */
    private fun fetchReferralData() {
        ui.weeklyReferralData.changeState(TtsWeeklyCardState.LOADING)
        compositeDisposable.add(ttsWeeklyController.fetchThisWeekReferralData(
            applicationContext,
            userId,
            LevelAnalytics.getUserIdOrCreateIfNotExist(),
            {
                ui.weeklyReferralData.changeState(TtsWeeklyCardState.SUCCESS)
                // The state is switched to SUCCESS before the data is bound to the card.
                ui.weeklyReferralData.setReferralData(it)
            },
            {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                ui.weeklyReferralData.changeState(TtsWeeklyCardState.FAILED)
            }
        ))
    }

    private fun fetchSecretMission() {
        ui.weeklySecretMission.changeState(TtsWeeklyCardState.LOADING)
        compositeDisposable.add(ttsWeeklyController.fetchSecretMissionData(
            applicationContext,
            userId,
            {
                ui.weeklySecretMission.changeState(TtsWeeklyCardState.SUCCESS)
                ui.weeklySecretMission.setMissionData(it)
            },
            {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                ui.weeklySecretMission.changeState(TtsWeeklyCardState.FAILED)
            }
        ))
    }

    private fun fetchWeeklyData() {
        ui.weeklyLevelCard.changeState(TtsWeeklyCardState.LOADING)
        compositeDisposable.add(
            ttsWeeklyController.fetchThisWeekData(
                applicationContext,
                {
                    ui.weeklyLevelCard.changeState(TtsWeeklyCardState.SUCCESS)
                    // Stored before setupWeeklyCardData, which reads the field rather than taking
                    // a parameter.
                    weeklyData = it
                    setupWeeklyCardData()
                },
                {
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                    ui.weeklyLevelCard.changeState(TtsWeeklyCardState.FAILED)
                }
            )
        )
    }

    /**
     * Called with the level chosen on the winning card and, during a full reload, with the card's
     * currently selected level.
     */
    fun fetchWinningData(level: Int) {
        ui.weeklyWinningData.changeState(TtsWeeklyCardState.LOADING)
        compositeDisposable.add(
            ttsWeeklyController.fetchWeeklyWinningData(
                applicationContext,
                userId,
                level,
                {
                    ui.weeklyWinningData.changeState(TtsWeeklyCardState.SUCCESS)
                    ui.weeklyWinningData.setData(it)
                },
                {
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                    ui.weeklyWinningData.changeState(TtsWeeklyCardState.FAILED)
                }
            )
        )
    }

    private fun reloadAllData(force: Boolean = false) {

        val currentTime = Date().time

        // Unless forced, reloads are allowed at most once every 30 seconds
        if (!force && currentTime - lastReload < 30_000) {
            val remaining = 30 - (currentTime - lastReload) / 1000
            Toast.makeText(
                applicationContext,
                "Kamu baru saja mengambil data dari server, silahkan coba lagi $remaining detik kemudian!",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The four fetches start one after another without waiting for each other, and each
            // updates only its own card.
            fetchWeeklyData()
            fetchReferralData()
            fetchWinningData(ui.weeklyWinningData.getSelectedLevel())
            fetchSecretMission()
            // The timestamp is taken after the fetches are started, not after they finish, so
            // failed fetches still count toward the throttle.
            lastReload = Date().time
        }

    }

    /**
     * Builds one tier per level reward and marks a tier as current when both its title and its
     * person count equal the pair in currentPrize. If two tiers match that pair, both are marked.
     */
    private fun getRewardData(weeklyLevelData: WeeklyLevelData): PrizeData {

        val listRewardTier = ArrayList<RewardTier>()
        val currentFinishedCount = weeklyLevelData.currentFinishedCount
        val currentPrize = weeklyLevelData.currentPrize


        for (lvl in weeklyLevelData.rewards.levelReward) {
            listRewardTier.add(
                RewardTier(
                    lvl.rewardTitle,
                    lvl.rewardedPersonCount,
                    lvl.minimumUserJoined,
                    lvl.rewardTitle == currentPrize.first && lvl.rewardedPersonCount == currentPrize.second
                )
            )
        }

        return PrizeData(
            currentFinishedCount,
            currentPrize.first,
            currentPrize.second,
            listRewardTier
        )
    }

    /**
     * Joins the stored vouchers for the current level with ", ". For example, ["A","B","C"]
     * becomes "A, B, C". The result is null when there is no data, no voucher list, or an empty
     * list.
     */
    private fun getVoucher(): String? {
        var result: String? = null
        if (weeklyData != null) {
            val vouchers = WeeklyGlobalController.getWeeklyLocalController(applicationContext)
                .getLevelVoucher(weeklyData!!.level.toString())

            if (vouchers != null) {
                for (voucher in vouchers) {
                    if (result == null) {
                        result = voucher
                    } else {
                        result += ", $voucher"
                    }
                }
            }
        }
        return result
    }

    private fun setupWeeklyCardData() {
        // Does nothing when no data has been loaded yet.
        if (weeklyData != null) {
            ui.weeklyLevelCard.setWeeklyData(weeklyData!!, getVoucher())
        }
    }

    fun goToContactMission() {
        // userId is put into the query string as it is, without encoding.
        val url = "https://docs.google.com/forms/d/e/CONTACT_FORM_ID/viewform?usp=pp_url&entry.1318018061=$userId"
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        startActivity(intent)
    }

    fun goToRewardProgressInvite() {
        Analytics.trackCustomEvent("weekly_reward_progress_clicked")
        val intent = Intent(this, TtsWeeklyPrizeProgressActivity::class.java)
        // weeklyData must be non-null here, or the !! throws.
        intent.putExtra("rewardData", getRewardData(weeklyData!!))
        startActivity(intent)
    }

    fun goToSecretMissionPage() {
        // Returns without any feedback when there is no data or no level.
        if (weeklyData?.level == null) {
            return
        }
        Analytics.trackCustomEvent("weekly_secret_mission_clicked")
        val intent = Intent(this, WeeklySecretMissionActivity::class.java)
        intent.putExtra("USER_ID", userId)
        intent.putExtra("LEVEL", weeklyData?.level)
        // Launched through activityPlayLauncher, so a WEEKLY_PLAY_SENT_TO_SERVER result from this
        // screen also forces a reload.
        activityPlayLauncher.launch(intent)
    }

    fun goToUploadScreenshot() {
        Analytics.trackCustomEvent("weekly_secret_mission_submit_screenshot_home")
        val url = "https://docs.google.com/forms/d/e/SCREENSHOT_FORM_ID/viewform?usp=pp_url&entry.1834451555=$userId"
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        startActivity(intent)
    }

    /**
     * Sends both userId and phoneNumber in the query; phoneNumber is empty if its fetch has not
     * yet called back.
     */
    fun requestDeleteUser() {
        val url =
            "https://docs.google.com/forms/d/e/DELETE_USER_FORM_ID/viewform?usp=pp_url&entry.1998754465=$userId&entry.927851796=$phoneNumber"
        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        startActivity(intent)
    }

    fun playClicked(isAdsReplay: Boolean , isGoldReplay: Boolean) {
        Analytics.trackCustomEvent("weekly_play_clicked")
        // Falls back to 10 when no data is loaded. For example, with totalPlayedGame 7 and a
        // minimum of 10, the dialog is shown and the method returns.
        val minimumGames = weeklyData?.minGamesPlayed ?: 10
        if (totalPlayedGame < minimumGames) {

            // An empty noText is passed, and both click handlers do nothing; the dialog only
            // informs the user.
            displayGenericDialog(
                titleText = "Minimal Permainan",
                messageText = "Selesaikan minimal $minimumGames di kategori TTS Asyik Harian atau TTS Tebak Logo sebelum kamu bisa memainkan TTS Mingguan Berhadiah minggu ini",
                yesText = "Ok",
                noText = "",
                imageResources = R.drawable.ic_money_gold_coin_big,
                canDismiss = true,
                yesOnClick = { },
                noOnClick = { }
            )

            return
        }
        // Past the minimum check, weeklyData, its level and its content must all be non-null, or
        // the !! throws.
        val level = weeklyData?.level!!.toString()
        val content = weeklyData?.content!!
        val intent = WeeklyGameActivity.getIntent(
            applicationContext,
            "weekly",
            level,
            content,
            "TTS Mingguan Berhadiah",
            userId,
            phoneNumber,
            isAdsReplay,
            isGoldReplay
        )
        Analytics.trackCustomEvent("weekly_play_clicked_pass")
        // Recorded only after the intent has been built, just before the launch.
        Analytics.trackStartGame("weekly", weeklyData?.level!!.toString(), 0)
        activityPlayLauncher.launch(intent)
    }

    private fun updatePhoneNumber(number: String) {
        phoneNumber = number
    }

    private fun onPlayResult(result: ActivityResult) {
        // Every other result code, including a cancelled game, is ignored, and the cards stay as
        // they were.
        if (result.resultCode == WeeklyGameActivity.WEEKLY_PLAY_SENT_TO_SERVER) {
            reloadAllData(true)
        }
    }

    /**
     * Shows a YesNoBottomSheetDialog and keeps a reference to it in currentBottomSheet while it is
     * open.
     */
    private fun displayGenericDialog(
        titleText: String,
        messageText: String,
        yesText: String,
        noText: String,
        imageResources: Int? = null,
        canDismiss: Boolean = true,
        yesOnClick: () -> Unit,
        noOnClick: () -> Unit
    ) {
        val genericDialog = YesNoBottomSheetDialog(
            titleText,
            messageText,
            yesText,
            noText,
            imageResources,
            canDismiss,
            yesOnClick,
            noOnClick,
            { currentBottomSheet = null }
        )
        currentBottomSheet = genericDialog
        // Shown through supportFragmentManager under a fixed tag.
        genericDialog.show(supportFragmentManager, "HomeStoreBottomSheetDialog")
    }
}
