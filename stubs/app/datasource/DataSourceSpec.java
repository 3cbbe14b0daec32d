/* Stand-in for the media library's data spec: where and how a data source reads. */
package app.datasource;

import android.net.Uri;
import java.util.Map;

public class DataSourceSpec {
    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> headers;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    /**
     * Unlike media3's DataSpec, this accepts a negative position or a zero length.
     */
    public DataSourceSpec(Uri uri, int httpMethod, byte[] httpBody, Map<String, String> headers, long position,
            long length, String key, int flags) {
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = httpBody;
        this.headers = headers;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }
}
