/*
 * One callback class whose behaviour is picked by kind. Kind 0 takes target as MainActivity and p
 * as a Boolean, and posts a MainThreadTask that sets or clears keep-screen-on. Any other kind
 * takes target as another callback of the same interface and passes it p's u field wrapped in K_2.
 * Both branches return h4.g.a.
 */
package app.player;

import com.galvoto.mystreams_player.MainActivity;

import f4.K_2;

public final class CallbackAdapter implements q4.l_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object a(Object p) {
        switch (kind) {
            case 0: {
                // Toggle keep-screen-on on the UI thread.
                MainActivity activity = (MainActivity) target;
                // p must be a non-null Boolean here; anything else throws on the cast or on
                // unboxing.
                boolean show = (Boolean) p;
                activity.runOnUiThread(new MainThreadTask(show, activity));
                return h4.g.a;
            }
            default: {
                q4.l_2 call = (q4.l_2) target;
                h4.d_2 result = (h4.d_2) p;
                call.a(new K_2(result.u));
                return h4.g.a;
            }
        }
    }
}
