/* Stand-in for the collections library's immutable list; y is the empty list. */
package n3;

import java.util.AbstractList;
import java.util.List;

public final class T_2 extends AbstractList<Object> {
    public static final T_2 y = new T_2(new Object[0]);

    private final Object[] elements;

    private T_2(Object[] elements) {
        this.elements = elements;
    }

    static T_2 of(List<Object> items) {
        return items.isEmpty() ? y : new T_2(items.toArray());
    }

    @Override
    public Object get(int index) {
        return elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
