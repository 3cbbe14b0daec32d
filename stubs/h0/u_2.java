/*
 * Stand-in for a player event sent through the listener set: kind 0 state changed (u), 1 skip
 * silence changed (the listeners here have no callback for it), 2 isPlaying changed (O), 3 error (a).
 */
package h0;

import a0.J_2;
import a0.N_2;
import d0.ListenerSet;

public final class u_2 implements ListenerSet.Event {
    public final int kind;
    public final Object value;

    public u_2(int kind, boolean value) {
        this(kind, (Object) Boolean.valueOf(value));
    }

    public u_2(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        if (!(listener instanceof N_2)) return;
        N_2 playerListener = (N_2) listener;
        switch (kind) {
            case 0: playerListener.u((Integer) value); return;
            case 2: playerListener.O((Boolean) value); return;
            case 3: playerListener.a((J_2) value); return;
            default: return;
        }
    }
}
