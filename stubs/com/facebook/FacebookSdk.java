// Stand-in for the Facebook SDK, which is not served here: there is nothing to initialise.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
