/* Stand-in for a library's text input view; only the platform View members are called on it. */
package widgets;

import android.content.Context;
import android.view.View;

public class InputView extends View {
    public InputView(Context context) {
        super(context);
    }
}
