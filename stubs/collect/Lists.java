/* Stand-in for the collections library's immutable list builder: builder().add(x).build(). */
package collect;

import java.util.ArrayList;

public final class Lists {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ArrayList<Object> items = new ArrayList<>();

        public Builder add(Object element) {
            items.add(element);
            return this;
        }

        public FrozenList build() {
            return new FrozenList(items);
        }
    }
}
