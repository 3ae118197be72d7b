package id.lanlevo.tts.global.specialword

import android.content.Context
import java.io.IOException

interface SpecialWordManager {

    /**
     * Call this before getRewardWords or claimRewardWords, because they read the prefs it sets up.
     */
    fun initialize(context: Context)

    /**
     * Gets collectible words
     *
     * @return set of words
     */
    @Throws(IOException::class)
    fun getCollectibleWords(): HashSet<String>


    /**
     * Words already passed to claimRewardWords are left out of the result.
     */
    @Throws(IOException::class)
    fun getRewardWords(categoryId: String, level: String): HashSet<String>
    /**
     * Claim rewarded words
     *
     * @param words after reward all words is added to this prefs
     */
    fun claimRewardWords(words: List<String>)


    @Throws(IOException::class)
    fun getDownloadList(): ArrayList<String>
}
