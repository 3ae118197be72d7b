/*
 * Base class that gives controllers a Context, private SharedPreferences by file name, and a
 * reversible scheme that Base64-encodes text and inserts two marker strings at random positions.
 * Decoding strips both markers before Base64-decoding, so it depends on the markers being removed
 * completely.
 */
package id.lanlevo.tts.global.base

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import kotlin.random.Random

abstract class BaseController(val context: Context) {

    fun decryptBase64EncryptedKeyValueString(content : String, key : String, passkey: String) : String {
        return String(
            Base64.decode(
                content.replace(passkey,"").replace(key,""),Base64.NO_WRAP
            )
        )
    }

    fun getBase64EncryptedKeyValueString(content : String,key :String,passkey: String) : String {
        val generatedData = StringBuilder(
            String(
                Base64.encode(
                    content.toByteArray(),
                    Base64.NO_WRAP
                )
            )
        )
        // Positions are drawn from 0 up to length minus two. Because passkey is inserted after
        // key, it can land inside key; removing passkey first while decoding restores key intact.
        generatedData.insert(Random.nextInt(0,generatedData.length-1),key)
        generatedData.insert(Random.nextInt(0,generatedData.length-1),passkey)
        return generatedData.toString()
    }


    fun getNonEncryptedPrefs(filename: String): SharedPreferences {
        return context.getSharedPreferences(filename
            , Context.MODE_PRIVATE);
    }
}
