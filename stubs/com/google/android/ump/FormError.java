// Part of the stand-in for Google's consent SDK (UMP), which is not served here (see UserMessagingPlatform).
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
