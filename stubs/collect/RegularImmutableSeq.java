/* Stand-in for a library immutable list backed by an array. */
package collect;

public final class RegularImmutableSeq extends ImmutableSeq {
    public static final RegularImmutableSeq EMPTY = new RegularImmutableSeq(new Object[0]);
    private final Object[] items;

    RegularImmutableSeq(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
