/*
 * Stores weekly game data in a plain SharedPreferences file, with the user id and claim pass key
 * encrypted per key through base controller helpers. Every read and write also goes through an
 * in-memory map holding plaintext, so after its first read a key is served from memory;
 * prefetchData fills that map for the main keys. Writes update the file with apply, which returns
 * before the disk write finishes, and the map together; deleteEverything clears both.
 */
package id.lanlevo.tts.backend.localdata

import android.content.Context
import android.content.SharedPreferences

import id.lanlevo.tts.backend.constant.Constants
import id.lanlevo.tts.backend.response.model.RegisterUserResponseData
import id.lanlevo.tts.global.base.BaseController
import id.lanlevo.tts.io.model.Secrets

class WeeklyLocalControllerImpl(context: Context) :
    BaseController(context), WeeklyLocalController {

    /**
     * getNonEncryptedPrefs runs on every access, since this property has a getter and no stored
     * instance.
     */
    private val prefs: SharedPreferences get() = getNonEncryptedPrefs(SHARED_PREFS_NAME)
    private var constant = Constants()
    private var secrets = Secrets()
    /**
     * Plaintext values keyed by prefs key; a stored null records a key already looked up and found
     * absent.
     */
    private var cacheMap = HashMap<String, String?>()

    companion object {
        const val SHARED_PREFS_NAME = "weeklylocaldata"
    }

    private fun addPrefsValue(
        key: String,
        value: String,
        encrypt: Boolean = false
    ) {
        // The encrypted form goes to disk while the plaintext goes into the cache.
        val savedValue =
            if (encrypt)
                getBase64EncryptedKeyValueString(
                    content = value,
                    key = key,
                    secrets.getBase64Passkey()
                )
            else value
        prefs.edit().putString(key, savedValue).apply()
        // Caching value rather than savedValue means later reads never decrypt again.
        cacheMap[key] = value
    }

    private fun addPrefsValueInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
        cacheMap[key] = value.toString()
    }

    private fun getPrefsValue(key: String, decrypt: Boolean = false): String? {
        // containsKey, not a null check, so a cached null also returns early: a key absent at
        // first read stays null until written through this instance.
        if (cacheMap.containsKey(key)) {
            return cacheMap[key]
        }

        var savedValue = prefs.getString(key, null)

        if (decrypt && savedValue != null) {
            savedValue = decryptBase64EncryptedKeyValueString(
                content = savedValue,
                key = key,
                passkey = secrets.getBase64Passkey()
            )
        }

        // Null results are cached too, so a missing key is read from disk once.
        cacheMap[key] = savedValue
        return savedValue
    }

    private fun getPrefsValueInt(key: String): Int? {
        if (cacheMap.containsKey(key)) {
            // Entries here come from addPrefsValueInt or getPrefsValueInt, both storing
            // Int.toString, so toInt gets a numeric string.
            return cacheMap[key]?.toInt()
        }

        // A missing key reads as 0, so this never returns null after a disk read.
        val savedValue = prefs.getInt(key, 0)

        cacheMap[key] = savedValue.toString()
        return savedValue
    }

    /**
     * Warms the cache for the user fields and all three level counters.
     */
    override fun prefetchData() {
        getUserId()
        getEmail()
        getPhone()
        getFirebaseToken()
        getClaimPassKey()
        getLevelPlayed(false, false)
        getLevelPlayed(true, false)
        getLevelPlayed(false, true)
    }

    override fun getUserId(): String? {
        return getPrefsValue(constant.constantLocalStorageUserId, decrypt = true)
    }

    override fun setUserId(userId: String) {
        addPrefsValue(constant.constantLocalStorageUserId, userId, encrypt = true)
    }

    override fun getEmail(): String? {
        return getPrefsValue("email")
    }

    override fun setEmail(email: String) {
        addPrefsValue("email", email)
    }

    override fun getPhone(): String? {
        return getPrefsValue("phone")
    }

    override fun setPhone(phone: String) {
        addPrefsValue("phone", phone)
    }

    override fun getFirebaseToken(): String? {
        return getPrefsValue(constant.constantLocalFirebaseToken)
    }

    override fun setFirebaseToken(token: String) {
        addPrefsValue(constant.constantLocalFirebaseToken, token)
    }

    override fun deleteEverything() {
        prefs.edit().clear().apply()
        cacheMap.clear()
    }

    /**
     * adsReplay wins over goldReplay: (true, true) uses the ads key and (false, false) the plain
     * key.
     */
    override fun getLevelPlayed(adsReplay: Boolean, goldReplay: Boolean): Int {
        var levelKey = constant.constantLocalLevelPlayed
        if (adsReplay) levelKey = constant.constantLocalAdsLevelPlayed
        else if (goldReplay) levelKey = constant.constantLocalGoldLevelPlayed
        // The !! throws if Constants supplies a null key.
        return getPrefsValueInt(levelKey!!) ?: 0
    }

    override fun setLevelPlayed(level: Int, adsReplay: Boolean, goldReplay: Boolean) {
        var levelKey = constant.constantLocalLevelPlayed
        if (adsReplay) levelKey = constant.constantLocalAdsLevelPlayed
        else if (goldReplay) levelKey = constant.constantLocalGoldLevelPlayed
        addPrefsValueInt(levelKey!!, level)
    }

    override fun getLevelVoucher(level: String): List<String>? {
        // Values are comma-joined: ["A","B"] is stored as "A,B". An empty list saves "" and reads
        // back as [], and a voucher containing a comma splits into more entries.
        return getPrefsValue(constant.constantLevelVoucher + "_" + level)
            ?.split(",")?.filter { it.isNotEmpty() }
    }

    override fun saveLevelVoucher(level: String, vouchers: List<String>) {
        addPrefsValue(
            constant.constantLevelVoucher + "_" + level,
            vouchers.joinToString(",")
        )
    }

    override fun getClaimPassKey(): String? {
        return getPrefsValue(constant.constantLocalClaimPassKey, true)
    }

    override fun setClaimPassKey(passKey: String) {
        addPrefsValue(constant.constantLocalClaimPassKey, passKey, true)
    }

    /**
     * The email is written only when non-null, so a null email leaves any earlier saved email in
     * place.
     */
    override fun saveRegisteredUser(data: RegisterUserResponseData, phone: String, email: String?) {
        setUserId(data.userId)
        setClaimPassKey(data.claimPassKey)
        setPhone(phone)
        email?.let { setEmail(it) }
    }
}
