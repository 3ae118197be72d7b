package id.lanlevo.tts.backend.localdata

import id.lanlevo.tts.backend.response.model.RegisterUserResponseData

interface WeeklyLocalController {
    fun prefetchData()
    /**
     * Returns null when no user id has been saved.
     */
    fun getUserId(): String?
    fun setUserId(userId: String)
    fun getEmail(): String?
    fun setEmail(email: String)
    fun getPhone(): String?
    fun setPhone(phone: String)
    fun getFirebaseToken(): String?
    fun setFirebaseToken(token: String)
    fun deleteEverything()
    /**
     * The flags pick which counter is used; the implementation gives adsReplay precedence over
     * goldReplay.
     */
    fun getLevelPlayed(adsReplay: Boolean, goldReplay: Boolean): Int
    fun setLevelPlayed(level: Int, adsReplay: Boolean, goldReplay: Boolean)
    /**
     * Returns null when nothing was saved for this level.
     */
    fun getLevelVoucher(level: String): List<String>?
    fun saveLevelVoucher(level: String, vouchers: List<String>)
    fun getClaimPassKey(): String?
    fun setClaimPassKey(passKey: String)
    /**
     * Keeps the user the backend registered (id and claim pass key) with the phone and e-mail it was
     * registered with.
     */
    fun saveRegisteredUser(data: RegisterUserResponseData, phone: String, email: String?)
}
