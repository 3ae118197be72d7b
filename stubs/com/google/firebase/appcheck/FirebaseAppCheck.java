// Stand-in for Firebase App Check (not served). No attestation service is asked: once a provider factory is
// installed, it issues a random token (32 random bytes, URL-safe Base64) that expires one hour after issue, and
// keeps handing out the same one until it is forced to refresh or the token has expired. Without a factory the
// Task fails with a FirebaseException.
package com.google.firebase.appcheck;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.security.SecureRandom;

public final class FirebaseAppCheck {
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;
    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    private final SecureRandom random = new SecureRandom();
    private AppCheckProviderFactory factory;
    private AppCheckToken token;

    private FirebaseAppCheck() {}

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }

    public synchronized Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        if (factory == null) {
            return Tasks.forException(new FirebaseException("No AppCheckProvider installed."));
        }
        long now = System.currentTimeMillis();
        if (forceRefresh || token == null || token.getExpireTimeMillis() <= now) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            String value = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            token = new AppCheckToken(value, now + TOKEN_LIFETIME_MILLIS);
        }
        return Tasks.forResult(token);
    }
}
