/* Stand-in for the list view library's RecyclerView: a plain view. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }
}
