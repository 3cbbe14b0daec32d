/* Stand-in for the media engine's default audio sink builder: v context, w capabilities, y buffer sizes. */
package D0;

import android.content.Context;

public final class b_2 {
    public Context v;
    public j0.e_2 w;
    public j0.D_2 y;

    public j0.C_2 b() {
        return new j0.C_2();
    }
}
