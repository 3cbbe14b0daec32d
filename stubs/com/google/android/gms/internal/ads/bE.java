/* Stand-in for the media engine's decoder counters: f counts the frames rendered. */
package com.google.android.gms.internal.ads;

public class bE {
    public int f;
}
