/*
 * Supplies the player's audio sink, always wrapped in a ForwardingAudioSink. When
 * PlayerManager.passthroughAllowed is set, the superclass builds the sink. Otherwise a D0.b_2
 * builder is filled in here and built.
 */
package app.player;

import android.content.Context;

import j0.C_2;
import j0.D_2;

public final class AudioSinkFactory extends h0.j_2 {

    @Override
    public final j0.n_2 a(Context context) {
        j0.n_2 sink;
        if (PlayerManager.passthroughAllowed) {
            sink = super.a(context);
        } else {
            // Otherwise build the sink directly with default capabilities.
            D0.b_2 builder = new D0.b_2();
            builder.v = null;
            builder.w = j0.e_2.c;
            builder.y = D_2.a;
            sink = builder.b();
        }
        // Both branches must yield a C_2; any other sink type throws ClassCastException on this
        // cast.
        return new ForwardingAudioSink((C_2) sink);
    }

    public AudioSinkFactory(Context context) {
        super(context);
    }
}
