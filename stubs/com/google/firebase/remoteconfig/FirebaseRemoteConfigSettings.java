// Stand-in for Firebase Remote Config's settings (not served): built by remoteConfigSettings { } and handed to
// setConfigSettingsAsync. The stand-in fetches nothing, so the fetch interval has nothing to govern.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {}

    public static final class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
