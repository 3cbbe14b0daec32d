/* Stand-in for the media engine's entry that SortComparator kind 0 orders by h (true first). */
package q0;

public final class k_2 {
    public final boolean h;

    public k_2(boolean h) {
        this.h = h;
    }
}
