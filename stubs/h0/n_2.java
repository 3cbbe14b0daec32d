/* Stand-in for the media engine's player builder: a() builds the player once (v marks it built). */
package h0;

import android.content.Context;
import engine.PlayerImpl;

public final class n_2 {
    public final Context context;
    public final j_2 renderersFactory;
    public boolean v;
    public l_2 f;

    public n_2(Context context, j_2 renderersFactory) {
        this.context = context;
        this.renderersFactory = renderersFactory;
    }

    public PlayerImpl a() {
        d0.a_2.j(!v);
        v = true;
        return new PlayerImpl(this);
    }
}
