/*
 * Comparator with four orderings chosen by kind. Kind 0 puts q0.k_2 entries with h true first,
 * kind 1 orders r.f_2 by ascending v, and kind 2 uses natural order. Any other kind orders y1.m_2
 * entries by whether d is set, then by a, then by b descending, then by c ascending.
 */
package app.player;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                // Entries with h set first.
                Integer first = !((q0.k_2) o1).h ? 1 : 0;
                Integer second = !((q0.k_2) o2).h ? 1 : 0;
                return first.compareTo(second);
            }
            case 1:
                return ((r.f_2) o1).v - ((r.f_2) o2).v;
            case 2:
                return ((Comparable) o1).compareTo((Comparable) o2);
            default: {
                y1.m_2 lhs = (y1.m_2) o1;
                y1.m_2 rhs = (y1.m_2) o2;
                RecyclerView lhsView = lhs.d;
                // Tasks without a view go last.
                if ((lhsView == null) != (rhs.d == null)) {
                    return lhsView == null ? 1 : -1;
                }
                boolean immediate = lhs.a;
                if (immediate != rhs.a) {
                    // Entries with a set to true come before those with a false.
                    return immediate ? -1 : 1;
                }
                // Subtracting lhs from rhs puts larger b first; for example, lhs.b 5 and rhs.b 2
                // give -3, so lhs sorts ahead.
                int deltaB = rhs.b - lhs.b;
                if (deltaB != 0) {
                    return deltaB;
                }
                // Ties on b fall back to ascending c.
                return lhs.c - rhs.c;
            }
        }
    }
}
