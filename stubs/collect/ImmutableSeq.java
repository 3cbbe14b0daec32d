/* Stand-in for a library immutable list. */
package collect;

import java.util.AbstractList;

public abstract class ImmutableSeq extends AbstractList {
    public static ImmutableSeq of(Object... items) {
        return new RegularImmutableSeq(items.clone());
    }
}
