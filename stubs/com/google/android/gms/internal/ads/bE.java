/* Stand-in for the media engine's decoder counters; f is the count of rendered output buffers. */
package com.google.android.gms.internal.ads;

public final class bE {
    public int f;
}
