/* Stand-in for the collections library's list builder base: a adds one element. */
package n3;

import java.util.ArrayList;

public abstract class B_2 {
    final ArrayList<Object> items = new ArrayList<>();

    public B_2 a(Object element) {
        items.add(element);
        return this;
    }
}
