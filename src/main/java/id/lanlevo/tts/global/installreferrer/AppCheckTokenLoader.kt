/*
 * Suspends until Firebase App Check returns a token, passing false so a cached valid token can be
 * reused.
 */
package id.lanlevo.tts.global.installreferrer

import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

import kotlinx.coroutines.tasks.await

class AppCheckTokenLoader {
    suspend fun loadToken(): AppCheckToken = FirebaseAppCheck.getInstance()
        .getAppCheckToken(false).await()
}
