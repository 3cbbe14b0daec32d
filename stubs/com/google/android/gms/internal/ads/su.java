/* Stand-in for the ad SDK's character matcher: matches one separator character. */
package com.google.android.gms.internal.ads;

public class su {
    public final char c;

    public su(char c) {
        this.c = c;
    }

    public boolean matches(char ch) {
        return ch == c;
    }
}
