/*
 * Checks how the install referrer reaches the backend. The Play Store's referrer service, or its
 * absence or refusal, decides the string sent. InstallReferrerHelper queues a unique work under
 * WORKER_TAG, which Host.runWork pushes past its delay. Host.Backend replaces the backend with one
 * that answers fixed statuses, so the tests can read the JSON bodies sent. The
 * isInstallReferrerSentToBackend setting shows whether a send succeeded.
 */
package id.lanlevo.tts.background

import androidx.core.os.bundleOf
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.appcheck.FirebaseAppCheck
import id.lanlevo.tts.background.Host.app
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.installreferrer.InstallReferrerHelper
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.io.model.Secrets
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

// WorkManager reads the host's clock, which the tests let pass for its delays
@RunWith(HostTestRunner::class)
@Config(instrumentedPackages = ["androidx.work"])
class InstallReferrerTest {
    private val settings get() = GlobalController.getSettingsController(app)
    /**
     * A getter that returns a lambda, so each poll inside runWork re-reads the newest WorkInfo of
     * the unique work.
     */
    private val referrerWork get() = { WorkManager.getInstance(app).getWorkInfosForUniqueWork(InstallReferrerHelper.WORKER_TAG).get().lastOrNull() }

    @Before
    fun setUp() {
        Host.freshInstall()
        StandIns.settle(500)
    }

    @Test
    fun homeStartSendsTheReferralToTheBackend() {
        Host.playStore(bundleOf(
            "install_referrer" to "utm_source=ttsdunia&utm_medium=referral&utm_content=inviter",
            "referrer_click_timestamp_seconds" to 100L, "install_begin_timestamp_seconds" to 200L,
        ))
        // Starting the home screen triggers the referrer fetch; setup takes the activity through
        // create, start and resume.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        StandIns.settle()
        assertTrue(GlobalController.installReferrerContainReferral)
        assertFalse(settings.isInstallReferrerSentToBackend)

        // 31 s let the queued delay pass, and the flag is set only after the work succeeds.
        assertEquals(WorkInfo.State.SUCCEEDED, Host.runWork(31, referrerWork).state)
        assertTrue(settings.isInstallReferrerSentToBackend)
        // Once the referrer has been sent, a new fetch returns false and queues nothing.
        assertFalse(InstallReferrerHelper(app).fetchAndSendInstallReferrer())
    }

    @Test
    fun featureNotSupportedSendsItsPlaceholder() {
        // no Play Store on this device
        assertTrue(InstallReferrerHelper(app).fetchAndSendInstallReferrer())
        Host.Backend(200).use { backend ->
            assertEquals(WorkInfo.State.SUCCEEDED, Host.runWork(31, referrerWork).state)
            // With no store present, the body carries the feature_not_supported text as
            // installReferrer.
            assertEquals("install_refer=feature_not_supported", backend.bodies.single()["installReferrer"].asString)
        }
        assertTrue(settings.isInstallReferrerSentToBackend)
    }

    @Test
    fun serverErrorsRetryAndClientErrorsFail() {
        // A store that refuses the binding leads to the service_unavailable text.
        Host.playStore(null)
        assertTrue(InstallReferrerHelper(app).fetchAndSendInstallReferrer())
        StandIns.settle(300)
        assertFalse(settings.isInstallReferrerSentToBackend)
        // The statuses answer in order, 503 first and then 400.
        Host.Backend(503, 400).use { backend ->
            val retried = Host.runWork(31, referrerWork)
            // A 503 leaves the work ENQUEUED with one attempt counted, that is, waiting to retry.
            assertEquals(WorkInfo.State.ENQUEUED, retried.state)
            assertEquals(1, retried.runAttemptCount)
            // the backoff starts at 30 s
            assertEquals(WorkInfo.State.FAILED, Host.runWork(31, referrerWork).state)
            // The 400 on the retry ends the work as FAILED, and both attempts sent the same body.
            assertEquals(listOf("install_refer=service_unavailable", "install_refer=service_unavailable"),
                backend.bodies.map { it["installReferrer"].asString })
        }
        // Neither attempt succeeded, so the flag stays false.
        assertFalse(settings.isInstallReferrerSentToBackend)
    }

    @Test
    fun appCheckTokenIsReusedWhileItHasMoreThanAnHourLeft() {
        val hour = 60 * 60 * 1000L
        settings.saveFirebaseAppCheckToken("saved")
        settings.saveFirebaseAppCheckTokenTimestamp(System.currentTimeMillis() + 2 * hour)
        // Queues the send directly; the answers 503, 503 and 200 make the work run three times.
        InstallReferrerHelper(app).sendInstallReferrer("r", 0, 0, 0, 0)
        Host.Backend(503, 503, 200).use { backend ->
            Host.runWork(31, referrerWork)
            // Half an hour left is under the one-hour limit, so the second attempt fetches and
            // stores a fresh token with a later expiry.
            settings.saveFirebaseAppCheckTokenTimestamp(System.currentTimeMillis() + hour / 2)
            Host.runWork(31, referrerWork)
            // a failing App Check gives the failure value
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(null)
            // 61 s cover the longer backoff before the third attempt.
            assertEquals(WorkInfo.State.SUCCEEDED, Host.runWork(61, referrerWork).state)

            val sent = backend.bodies.map { it["appCheckToken"].asString }
            assertEquals("saved", sent[0])
            assertNotEquals("saved", sent[1])
            assertEquals(sent[1], settings.firebaseAppCheckToken)
            assertTrue(settings.firebaseAppCheckTokenTimestamp > System.currentTimeMillis())
            // The third attempt, with no provider factory, sends the attestation-error value.
            assertEquals(Secrets().attestationError, sent[2])
            // Every attempt carried a non-empty validity token.
            assertTrue(backend.bodies.all { it["validityCheckToken"].asString.isNotEmpty() })
        }
    }
}
