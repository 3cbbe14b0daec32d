/* Stand-in for the ad SDK's split strategy: splits a text at the splitter's separator. */
package com.google.android.gms.internal.ads;

public class Eu {
    public Object c(Fu splitter, CharSequence text) {
        return new Du(splitter.separator, text);
    }
}
