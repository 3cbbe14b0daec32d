/*
 * Runnable with two modes, chosen by which constructor built it. The (boolean, MainActivity)
 * constructor gives kind 0, which adds or clears FLAG_KEEP_SCREEN_ON on the activity's window. The
 * (F_2, boolean) constructor gives kind 1. Kind 1 copies show into the player's d0_3 field and,
 * only when the value changes, sends event 23 through the player's l field.
 */
package app.player;

import D0.F_2;

import android.app.Activity;
import android.view.WindowManager;

import com.galvoto.mystreams_player.MainActivity;

import h0.B_2;
import h0.y_2;

public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean show;

    public MainThreadTask(F_2 target, boolean show) {
        kind = 1;
        this.target = target;
        this.show = show;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Activity activity = (MainActivity) target;
                if (show) {
                    // CallbackAdapter posts this task with runOnUiThread, so window flags are
                    // changed from the UI thread.
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                return;
            }
            default: {
                y_2 holder = ((F_2) target).b;
                B_2 player = holder.u;
                // When d0_3 already equals show, nothing is sent, so running the task twice with
                // the same flag produces one event.
                if (player.d0_3 != show) {
                    player.d0_3 = show;
                    player.l.e(23, new h0.u_2(1, show));
                }
                return;
            }
        }
    }

    public MainThreadTask(boolean show, MainActivity target) {
        kind = 0;
        this.show = show;
        this.target = target;
    }
}
