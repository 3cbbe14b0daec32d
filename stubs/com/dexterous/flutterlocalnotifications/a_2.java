/*
 * Stand-in for a notification library's API-level helper that RecordingService calls before it
 * creates its notification channel; the platform calls that follow do the work, so it does nothing.
 */
package com.dexterous.flutterlocalnotifications;

public abstract class a_2 {
    public static void l() {
    }
}
