// Stand-in for the Firebase Remote Config settings (not served by any registry). Only holds the
// values; with no server here they change nothing.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private boolean developerModeEnabled;
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
