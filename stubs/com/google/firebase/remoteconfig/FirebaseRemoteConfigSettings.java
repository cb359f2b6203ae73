// Stand-in for the Firebase Remote Config settings (not served by any registry). With no server
// here the settings change nothing, so none is kept.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
