/* Stand-in for the library entry that SortComparator kind 1 orders by ascending v. */
package r;

public final class f_2 {
    public final int v;

    public f_2(int v) {
        this.v = v;
    }
}
