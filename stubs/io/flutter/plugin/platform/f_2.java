/* Stand-in for the UI engine's platform view factory, keyed by a view type in the registry. */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class f_2 {
    public final R3.w_2 codec;

    public f_2(R3.w_2 codec) {
        this.codec = codec;
    }

    public abstract e_2 a(int viewId, Context context, Object args);
}
