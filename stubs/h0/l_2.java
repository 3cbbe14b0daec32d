/* Stand-in for a supplier the player builder holds; kind 0 supplies the given load control. */
package h0;

public final class l_2 {
    public final Object value;
    public final int kind;

    public l_2(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public Object get() {
        return value;
    }
}
