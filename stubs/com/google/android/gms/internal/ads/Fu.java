/* Stand-in for the ad SDK's string splitter: the separator and the strategy (v) that splits by it. */
package com.google.android.gms.internal.ads;

public class Fu {
    public final su separator;
    public final Eu v;

    private Fu(su separator, Eu strategy) {
        this.separator = separator;
        this.v = strategy;
    }

    public static Fu i(su separator) {
        return new Fu(separator, new Eu());
    }
}
