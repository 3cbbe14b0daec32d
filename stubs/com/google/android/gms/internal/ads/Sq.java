/* Stand-in for the ad SDK's request info: N says whether the package-list check applies. */
package com.google.android.gms.internal.ads;

public class Sq {
    public boolean N;

    public Sq(boolean n) {
        N = n;
    }
}
