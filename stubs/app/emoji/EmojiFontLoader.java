/* Stand-in for the emoji library's font loader: the context and the provider request it loads from. */
package app.emoji;

import android.content.Context;
import app.fonts.FontProviderRequest;

public class EmojiFontLoader {
    public final Context context;
    public final FontProviderRequest request;

    public EmojiFontLoader(Context context, FontProviderRequest request) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }
}
