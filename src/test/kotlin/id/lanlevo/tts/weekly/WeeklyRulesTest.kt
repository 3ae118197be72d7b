/*
 * Checks weekly rules that need no backend and no screen, each against values worked out in the
 * test itself: which prize tier the participant count reaches, how finished weeks are numbered and
 * labelled, how the local controller stores the user id and claim key, and how the validity token
 * and content key depend on their inputs. The week test changes the default time zone and puts it
 * back afterwards, and the validity test clears the cached fingerprint first, so neither leaves
 * state behind for the next test.
 */
package id.lanlevo.tts.weekly

import android.content.pm.PackageManager
import android.util.Base64
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.constant.Constants
import id.lanlevo.tts.backend.localdata.WeeklyLocalControllerImpl
import id.lanlevo.tts.backend.response.model.LevelReward
import id.lanlevo.tts.backend.response.model.Rewards
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import id.lanlevo.tts.global.backend.ValidityGenerator
import id.lanlevo.tts.io.model.Secrets
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.SigningCertificate
import id.lanlevo.tts.testing.StandIns
import id.lanlevo.tts.weekly.WeeklyHost.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

@RunWith(HostTestRunner::class)
class WeeklyRulesTest {
    @Test
    fun currentPrizeIsTheLastTierThatTheParticipantsReached() {
        // The first field of each tier is the participant count it needs; the tiers are listed in
        // rising order of that count.
        val tiers = listOf(LevelReward(0, "A", 1), LevelReward(2, "B", 2), LevelReward(5, "C", 3), LevelReward(10, "D", 5))
        val prize = { participants: Int ->
            WeeklyLevelData(0, "", participants, 1, 1, 1, 0, Rewards("", tiers, 1), 3).currentPrize
        }
        // A count at or above a tier's threshold reaches it: 4 reaches 2 but not 5, so B; 5 gives
        // C; 500, past the last threshold, stays on D.
        assertEquals(listOf("A" to 1, "A" to 1, "B" to 2, "B" to 2, "C" to 3, "C" to 3, "D" to 5, "D" to 5),
            listOf(0, 1, 2, 4, 5, 9, 10, 500).map(prize))
        // With 0 participants the maximum prize is still the top tier, so it does not depend on
        // the count.
        assertEquals(LevelReward(10, "D", 5), WeeklyLevelData(0, "", 0, 1, 1, 1, 0, Rewards("", tiers, 1), 3).maxPrize)
    }

    @Test
    fun weekNumbersCountFromMonday17April2023AndListTheLastTenFinishedWeeks() {
        val zone = TimeZone.getDefault()
        // The period list is worked out in the default zone, so it is pinned to UTC to match the
        // UTC arithmetic below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // 604 800 000 ms is one week; whole weeks since Monday 17 April 2023 00:00 UTC, so ten
            // days after that gives 1.
            val finished = ((Instant.now().toEpochMilli() - 1681689600000L) / 604800000L).toInt()
            val periods = WeeklyGlobalController.getLevelPeriodList()
            assertEquals((finished downTo finished - 9).toList(), periods.map { it.first })
            val format = DateTimeFormatter.ofPattern("dd MMMM yy", Locale("ID", "id"))
            // Week 1 starts on 17 April 2023, so week n starts n − 1 weeks later; for n = 1 the
            // label runs from that Monday to Sunday 23 April.
            val monday = LocalDate.of(2023, 4, 17).plusWeeks(finished - 1L)
            assertEquals("${monday.format(format)} - ${monday.plusDays(6).format(format)}", periods.first().second)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun userIdAndClaimKeyAreStoredEncodedAndReadBackByAFreshController() {
        WeeklyLocalControllerImpl(app).apply {
            setUserId("user-8d2f")
            setClaimPassKey("claim-51ac")
            setPhone("0812345678")
        }
        // Reads the raw preference file, turning every stored value into text, so no value can
        // hide the plain id.
        val stored = app.getSharedPreferences(WeeklyLocalControllerImpl.SHARED_PREFS_NAME, 0).all.values.map { "$it" }
        assertFalse(stored.any { "user-8d2f" in it || "claim-51ac" in it })
        assertTrue("0812345678" in stored)
        // A new controller shows that the values come back from the file and not from memory.
        val fresh = WeeklyLocalControllerImpl(app)
        assertEquals("user-8d2f", fresh.getUserId())
        assertEquals("claim-51ac", fresh.getClaimPassKey())
        fresh.deleteEverything()
        assertNull(fresh.getUserId())

        // the key and the pass key go in at random places: every placement reads back
        val key = Constants().constantLocalStorageUserId
        val passkey = Secrets().base64Passkey
        repeat(200) {
            val value = "user-$it"
            // Encodes and then decodes with the same key and pass key, which must give the value
            // back unchanged.
            assertEquals(value, fresh.decryptBase64EncryptedKeyValueString(fresh.getBase64EncryptedKeyValueString(value, key, passkey), key, passkey))
        }
    }

    @Test
    fun validityTokenIsMadeFromTheSignatureTheUserAndTheTimeWindow() {
        SigningCertificate.install()
        // The fingerprint is cached, so it is cleared to force a fresh read of the certificate
        // installed just before.
        ValidityGenerator.fingerprint = null
        // Rounds down to a multiple of 180 000 ms (three minutes); this time already is one, so
        // +179 999 stays in the same window and +180 000 starts the next.
        val window = 1_700_000_100_000L / 180_000 * 180_000
        val token = ValidityGenerator.generateValidity(app, "user-1", window)
        assertEquals(token, ValidityGenerator.generateValidity(app, "user-1", window + 179_999))
        assertNotEquals(token, ValidityGenerator.generateValidity(app, "user-1", window + 180_000))
        assertNotEquals(token, ValidityGenerator.generateValidity(app, "user-2", window))
        // Decoded, the token is 64 lowercase hex digits.
        assertTrue(String(Base64.decode(token, Base64.NO_WRAP)).matches(Regex("[0-9a-f]{64}")))

        val certificate = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES).signatures!![0]
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())
        // The cached fingerprint must be the SHA-256 of the first signature, as colon-separated
        // uppercase hex pairs.
        assertEquals(digest.joinToString(":") { "%02X".format(it) }, ValidityGenerator.fingerprint)

        // the content key: user, level and phone in TrueTime's five-minute window
        StandIns.settle()
        val contentKey = ValidityGenerator.generateContentKey(app, "user-1", "192", "0812345678")
        // Two calls made straight after each other fall in the same window, so they give the same
        // key.
        assertEquals(contentKey, ValidityGenerator.generateContentKey(app, "user-1", "192", "0812345678"))
        // Changing any one of user, level or phone alone changes the key.
        listOf(Triple("user-2", "192", "0812345678"), Triple("user-1", "191", "0812345678"), Triple("user-1", "192", "0812345679"))
            .forEach { (user, level, phone) -> assertNotEquals(contentKey, ValidityGenerator.generateContentKey(app, user, level, phone)) }
    }
}
