/*
 * Drives the app's background paths on Robolectric: the push-token service and its upload work,
 * the image-download work, the backup agent over the preference files, the share-link fetches and
 * the analytics event log. Each test starts from Host.freshInstall, an online device with the
 * signing certificate. A short settle then lets the app's start-up work run. Queued WorkManager
 * jobs are pushed by Host.runWork, which lets the queued delay pass and waits for one attempt.
 */
package id.lanlevo.tts.background

import android.app.backup.BackupDataOutput
import android.content.Context
import android.os.ParcelFileDescriptor
import androidx.work.WorkInfo
import androidx.work.WorkManager
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.fcm.TokenHelper
import id.lanlevo.tts.backend.fcm.TtsFirebaseMessagingService
import id.lanlevo.tts.backend.localdata.WeeklyLocalControllerImpl
import id.lanlevo.tts.backend.response.model.RegisterUserResponseData
import id.lanlevo.tts.background.Host.app
import id.lanlevo.tts.backgroundworker.ImageDownloadWorker
import id.lanlevo.tts.backup.TtsBackupAgent
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.currency.CurrencyControllerImpl
import id.lanlevo.tts.global.installreferrer.SharingLink
import id.lanlevo.tts.global.savegame.SaveGameControllerImpl
import id.lanlevo.tts.global.settings.SettingsControllerImpl
import id.lanlevo.tts.global.specialword.SpecialWordManagerImpl
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.BackupAgentController
import org.robolectric.annotation.Config
import org.robolectric.shadows.BackupDataInputBuilder
import org.robolectric.shadows.ShadowLog
import java.io.File

// WorkManager reads the host's clock, which the tests let pass for its delays
@RunWith(HostTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"])
class BackgroundJobsTest {
    /**
     * A getter, so each use asks WorkManager for the instance bound to the current test's
     * application.
     */
    private val workManager get() = WorkManager.getInstance(app)

    @Before
    fun setUp() {
        Host.freshInstall()
        // Lets the start-up tasks finish first; the analytics test expects the start's events to
        // be in the log already.
        StandIns.settle(500)
    }

    @Test
    fun newTokenIsStoredAndSentForTheWeeklyUser() {
        val service = Robolectric.buildService(TtsFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        StandIns.settle(300)
        assertEquals("token-1", GlobalController.getSettingsController(app).notificationToken)
        // With no weekly user registered, a new token is only stored and no upload work is queued.
        assertTrue(workManager.getWorkInfosForUniqueWork("updatePushTokenWorker").get().isEmpty())

        // Once a weekly user is saved, the next token also queues the unique
        // updatePushTokenWorker.
        WeeklyGlobalController.getWeeklyLocalController(app).saveRegisteredUser(RegisterUserResponseData("user-1", "key"), "08123456789", null)
        service.onNewToken("token-2")
        assertEquals("token-2", GlobalController.getSettingsController(app).notificationToken)
        // No time is let pass, because the token work runs as soon as it is queued.
        val sent = Host.runWork(0) { workManager.getWorkInfosForUniqueWork("updatePushTokenWorker").get().lastOrNull() }
        assertEquals(WorkInfo.State.SUCCEEDED, sent.state)
        // the next start of the app answers with the stored token
        TokenHelper.token = null
        assertEquals("token-2", TokenHelper.getToken(app))
    }

    @Test
    fun imagesOfTheDownloadListAreFetchedAfterTheStart() {
        val settings = GlobalController.getSettingsController(app)
        val list = GlobalController.getSpecialWordManager(app).getDownloadList()
        // The download list has 14 entries, and the progress counter must end at that same number.
        assertEquals(14, list.size)
        // Six seconds cover the work's queued delay; single() also checks that exactly one work
        // carries the tag.
        val done = Host.runWork(6) { workManager.getWorkInfosByTag(ImageDownloadWorker::class.java.name).get().single() }
        assertEquals(WorkInfo.State.SUCCEEDED, done.state)
        assertEquals(list.size, settings.imageDownloadProgress)
        assertTrue(settings.isAllImageDownloaded)
    }

    /**
     * Without ShadowFileBackupHelperBase the native backup writes nothing, and the entity checks
     * below would find no data.
     */
    @Test
    @Config(shadows = [ShadowFileBackupHelperBase::class])
    fun backupAgentBacksUpAndRestoresThePreferenceFiles() {
        // each controller writes its file
        SettingsControllerImpl(app).darkMode = true
        CurrencyControllerImpl(app).apply { initialize(app) }.lastShowAppOpenAds = 1L
        SaveGameControllerImpl(app).apply { initialize(app) }.setLevelComplete("IND", "1")
        WeeklyLocalControllerImpl(app).setUserId("user-1")
        SpecialWordManagerImpl(app).apply { initialize(app) }.claimRewardWords(listOf("KUCING"))
        // (LevelAnalytics keeps the first start's preferences for the process)
        app.getSharedPreferences(LevelAnalytics.LEVEL_PREFS_NAME, Context.MODE_PRIVATE).edit().putString(LevelAnalytics.USER_ID, "install-1").apply()

        // Built through BackupAgentController so the agent is attached to the app and its onCreate
        // has run before onBackup.
        val agent = BackupAgentController.of(TtsBackupAgent()).create().get()
        // Opens a file in filesDir for reading and writing, creating it if it is missing; it
        // serves as the data and state descriptors.
        val open = { name: String -> ParcelFileDescriptor.open(File(app.filesDir, name), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE) }
        val data = BackupDataOutput(open("backup-data").fileDescriptor)
        // The old state is null, and the shadow backs up every existing file whatever the state
        // holds.
        agent.onBackup(null, data, open("backup-state"))
        val prefsDir = File(app.dataDir, "shared_prefs")
        // A snapshot of each file's bytes right after the backup, compared below with both the
        // entities and the restored files.
        val files = prefsDir.listFiles()!!.associate { it.name to it.readBytes().toList() }
        // one entity for each of the seven files, under the name the controller writes
        val entities = shadowOf(data).entities
        // A key holds a prefix, then ':' and the preference name, so a key p:name maps to the file
        // name.xml.
        val name = { key: String -> key.substringAfter(':') + ".xml" }
        assertEquals(7, entities.size)
        entities.forEach { assertEquals(it.key(), files[name(it.key())], it.data().toList()) }

        // Deleting every preference file first proves that the restore writes the files back
        // rather than finding the originals.
        prefsDir.listFiles()!!.forEach { it.delete() }
        // The restore input is rebuilt from the very entities the backup produced.
        agent.onRestore(BackupDataInputBuilder.newBuilder().apply { entities.forEach { addEntity(it) } }.build(), 20504, open("restore-state"))
        entities.forEach { assertEquals(it.key(), files[name(it.key())], File(prefsDir, name(it.key())).readBytes().toList()) }
    }

    @Test
    fun shareLinksAreThePlayStorePageUntilTheirShortLinksAreMade() {
        val store = "https://play.google.com/store/apps/details?id=id.lanlevo.tts"
        SharingLink.fetchDefaultReferrerLink(app)
        SharingLink.fetchWeeklyReferrerLink(app)
        // The fetch calls return at once with the store page as the link, before any short link
        // exists.
        assertEquals(store, SharingLink.defaultReferrerLink)
        assertEquals(store, SharingLink.weeklyReferrerLink)

        // The short-link requests finish within this settle. The settings then hold the default
        // link without a prefix and the weekly link under WEEKLY_.
        StandIns.settle(300)
        val settings = GlobalController.getSettingsController(app)
        assertTrue(SharingLink.defaultReferrerLink.startsWith("https://share.example/"))
        assertEquals(SharingLink.defaultReferrerLink, settings.getReferralLink())
        assertEquals(SharingLink.weeklyReferrerLink, settings.getReferralLink("WEEKLY_"))
    }

    @Test
    fun analyticsEventsAreLoggedAndTheirCountersFollow() {
        // Re-reads the log under the Analytics tag on each call, so each check sees every event
        // logged up to then.
        val events = { ShadowLog.getLogsForTag("Analytics").map { it.msg } }
        // The userProperty lines are filtered out so only event names count; the app's start
        // logged exactly these two.
        assertEquals(listOf("installed_game", "open_game"), events().filterNot { it.startsWith("userProperty") })
        // a fresh install counts rating days from the install
        assertEquals(0L, Analytics.getCurrentRatingDays())

        Analytics.trackStartGame("IND", "1", 0)
        Analytics.trackFinishGame("IND", "1")
        // Each event carries its own counter, which is 1 after one start and one finish.
        assertTrue(events().any { it.startsWith("start_game ") && "game_start_count=1" in it })
        assertTrue(events().any { it.startsWith("finish_game ") && "game_finish_count=1" in it })
        // the next start of the app reads the counters back from analytics_prefs
        Analytics.initPreferences(app)
        // The counter continues from the stored 1, so this start logs 2, while the finish count
        // stays at 1.
        Analytics.trackStartGame("IND", "2", 0)
        assertTrue(events().any { "game_start_count=2" in it })
        assertEquals(1, Analytics.getGameFinishedCount())

        // "later" on the rating prompt waits two days
        Analytics.saveRatingShown(false)
        // The count is negative while the wait runs: a prompt put off just now gives -2.
        assertEquals(-2L, Analytics.getCurrentRatingDays())
    }
}
