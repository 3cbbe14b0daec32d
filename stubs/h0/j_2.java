/*
 * Stand-in for the media engine's renderers factory: the decoder flags and codec selector it
 * would give its renderers, and a(context), the audio sink for the audio renderer.
 */
package h0;

import android.content.Context;

public class j_2 {
    public final Context context;
    public boolean decoderFallback;
    public int extensionMode;
    public app.player.CodecSelector codecSelector;

    public j_2(Context context) {
        this.context = context;
    }

    public j0.n_2 a(Context context) {
        D0.b_2 builder = new D0.b_2();
        builder.v = context;
        builder.w = j0.e_2.c;
        builder.y = j0.D_2.a;
        return builder.b();
    }
}
