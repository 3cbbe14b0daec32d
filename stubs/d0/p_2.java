/* Stand-in for the media engine's handler wrapper: a is the Handler; b() gives a message to send. */
package d0;

import android.os.Handler;

public final class p_2 {
    public static final class SystemMessage {
        public android.os.Message a;

        public void b() {
            a.sendToTarget();
            a = null;
        }
    }

    public final Handler a;

    public p_2(Handler a) {
        this.a = a;
    }

    public static SystemMessage b() {
        return new SystemMessage();
    }
}
