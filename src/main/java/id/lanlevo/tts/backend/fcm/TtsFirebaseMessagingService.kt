/*
 * Receives Firebase Messaging new-token callbacks and passes each token to
 * TokenHelper.updateToken.
 */
package id.lanlevo.tts.backend.fcm

import com.google.firebase.messaging.FirebaseMessagingService

class TtsFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        TokenHelper.updateToken(this, token)
    }
}
