/*
 * Stand-in for the ad SDK's error helpers: the report of a failed webview pigeon call (logged,
 * and kept as the last error).
 */
package com.google.android.gms.internal.ads;

import android.util.Log;
import app.pigeon.ErrorWithCode;

public class m6 {
    public static volatile Throwable lastError;

    // A pigeon call made for an instance of className came back with this error.
    public static void t(Throwable error, String className, Object instance) {
        lastError = error;
        Log.e("PigeonProxyApiRegistrar", "Call for " + className + " instance " + instance + " failed", error);
    }

    public static void v(String code, String message, String details, String className, Object instance) {
        t(new ErrorWithCode(code, message, details), className, instance);
    }
}
