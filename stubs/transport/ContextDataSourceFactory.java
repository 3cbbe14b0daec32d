/* Stand-in for the media engine's context data source factory: local and asset URIs, HTTP through baseFactory. */
package transport;

import android.content.Context;
import datasource.HttpDataSourceFactory;

public final class ContextDataSourceFactory {
    public final Context context;
    public final HttpDataSourceFactory baseFactory;

    public ContextDataSourceFactory(Context context, HttpDataSourceFactory baseFactory) {
        this.context = context;
        this.baseFactory = baseFactory;
    }
}
