/* Stand-in for the collections library's immutable list builder: j makes one, a adds, k builds. */
package n3;

public final class E extends B_2 {
    public static E j() {
        return new E();
    }

    @Override
    public E a(Object element) {
        super.a(element);
        return this;
    }

    public T_2 k() {
        return T_2.of(items);
    }
}
