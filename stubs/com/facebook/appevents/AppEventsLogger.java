// Stand-in for the Facebook SDK's event logger, which is not served here: the app only creates it.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }
}
