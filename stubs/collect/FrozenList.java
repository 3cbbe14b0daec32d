/* Stand-in for the collections library's immutable list. */
package collect;

import java.util.AbstractList;
import java.util.List;

public final class FrozenList extends AbstractList<Object> {
    private final Object[] elements;

    FrozenList(List<Object> items) {
        this.elements = items.toArray();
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
