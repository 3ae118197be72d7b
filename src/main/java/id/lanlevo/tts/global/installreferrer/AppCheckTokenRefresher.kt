/*
 * Same call as the loader but with true; the awaited task throws if no token can be obtained.
 */
package id.lanlevo.tts.global.installreferrer

import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

import kotlinx.coroutines.tasks.await

class AppCheckTokenRefresher {
    suspend fun refreshToken(): AppCheckToken = FirebaseAppCheck.getInstance()
        .getAppCheckToken(true).await() // Forces a token refresh
}
