/*
 * Reads word lists from encoded asset files and tracks which reward words have been claimed.
 * readAssetsFile joins an asset's lines with no separator. decodeFile then strips two marker
 * strings, Base64-decodes the rest as UTF-8 and splits it on newlines, and the public getters drop
 * blank lines. Claimed words persist as a string set in non-encrypted preferences named through
 * SecretPrefsNames, and getRewardWords filters them out. initialize must run before getRewardWords
 * or claimRewardWords, because both use the lateinit prefs.
 */
package id.lanlevo.tts.global.specialword

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import id.lanlevo.tts.global.base.BaseController
import id.lanlevo.tts.global.base.SecretPrefsNames
import id.lanlevo.tts.io.model.Secrets
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

private const val PREFS_CLAIMED_WORDS = "REWARD_WORDS_TAKEN"

class SpecialWordManagerImpl(context: Context) : BaseController(context), SpecialWordManager {
    /**
     * Assigned only in initialize; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    override fun getCollectibleWords(): HashSet<String> {
        val secrets = Secrets()
        val collectibles = HashSet<String>()
        val lines = decodeFile(readAssetsFile(secrets.collectibleFile))
        for (line in lines) {
            // Duplicate lines collapse into one entry because the result is a HashSet.
            if (!line.isBlank()) {
                collectibles.add(line)
            }
        }
        return collectibles
    }

    override fun getDownloadList(): ArrayList<String> {
        val secrets = Secrets()
        val downloadList = ArrayList<String>()
        val lines = decodeFile(readAssetsFile(secrets.downloadListFile))
        for (line in lines) {
            // Unlike the sets above, this keeps file order and duplicate lines.
            if (!line.trim().isBlank()) {
                downloadList.add(line)

            }
        }
        return downloadList
    }

    private fun getPrefs(): SharedPreferences {
        return getNonEncryptedPrefs(SecretPrefsNames.getInstance().COLLECTIBLE_PREFS)
    }

    override fun initialize(context: Context) {
        prefs = getPrefs()
    }


    override fun getRewardWords(categoryId: String, level: String): HashSet<String> {
        val secrets = Secrets()
        val rewardWords = HashSet<String>()
        val lines = decodeFile(readAssetsFile(secrets.rewardFile))
        // Example: if the asset decodes to "a", "b", "" and "a" was already claimed, the result is
        // {"b"}.
        val takenWords = getWordsTaken()
        for (line in lines) {
            if (!line.isBlank() && !takenWords.contains(line)) {
                rewardWords.add(line)
            }
        }
        return rewardWords
    }


    override fun claimRewardWords(words: List<String>) {
        // getWordsTaken returns a fresh HashSet, so the set returned by getStringSet is never
        // changed in place; re-claiming a word adds no duplicate.
        val taken = getWordsTaken()
        taken.addAll(words)
        prefs.edit().putStringSet(PREFS_CLAIMED_WORDS, taken).apply()
    }

    private fun getWordsTaken(): HashSet<String> {
        val wordsTaken = HashSet<String>()
        // A null default means a missing key yields an empty set rather than an error.
        val claimedWords = prefs.getStringSet(PREFS_CLAIMED_WORDS, null)
        if (claimedWords != null) {
            wordsTaken.addAll(claimedWords)
        }
        return wordsTaken
    }

    private fun decodeFile(fileContent: String): List<String> {
        var fileResult = fileContent
        // Every occurrence of both markers is removed before decoding; Base64.decode throws
        // IllegalArgumentException if what remains is not valid Base64.
        fileResult = fileResult.replace(Secrets().strawberryFile, "")
        fileResult = fileResult.replace(Secrets().bananasFile, "")
        val decodedBytes = Base64.decode(fileResult, Base64.DEFAULT)
        fileResult = String(decodedBytes, StandardCharsets.UTF_8)
        // A trailing newline produces a final empty element, which the callers' blank checks
        // discard.
        return fileResult.split("\n")
    }

    private fun readAssetsFile(fileName: String): String {
        val result = StringBuilder()
        var strLine: String?

        val fis = context.assets.open(fileName)
        val reader = BufferedReader(
            InputStreamReader(
                fis,
                StandardCharsets.UTF_8
            )
        )

        // Lines are appended with no separator, so Base64 text wrapped over several lines is
        // rejoined into one string.
        while (true) {
            strLine = reader.readLine()
            if (strLine == null) break
            result.append(strLine)
        }

        // Closing the reader also closes the underlying asset stream.
        reader.close()
        return result.toString()
    }
}
