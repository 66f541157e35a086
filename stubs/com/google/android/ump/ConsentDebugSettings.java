// Part of the stand-in for Google's consent SDK (UMP), which is not served here (see UserMessagingPlatform).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
