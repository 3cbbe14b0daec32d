/* Stand-in for the list view's pending task: a immediate, b and c order keys, d the view (null if none). */
package y1;

import androidx.recyclerview.widget.RecyclerView;

public final class m_2 {
    public final boolean a;
    public final int b;
    public final int c;
    public final RecyclerView d;

    public m_2(boolean a, int b, int c, RecyclerView d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
