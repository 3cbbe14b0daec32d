/* Stand-in for a view test used by view-tree searches. */
package app.callbacks;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}
