/*
 * Stand-in for the media engine's HTTP data source factory: keeps the user agent, the default
 * request headers, the redirect flag and the transfer listener that its data sources would use.
 */
package datasource;

import java.util.HashMap;
import java.util.Map;

public final class HttpDataSourceFactory {
    public String userAgent;
    public boolean allowCrossProtocolRedirects;
    public f0.B_2 transferListener;
    public final Map<String, String> defaultRequestProperties = new HashMap<>();

    public HttpDataSourceFactory setDefaultRequestProperties(Map<String, String> properties) {
        defaultRequestProperties.clear();
        defaultRequestProperties.putAll(properties);
        return this;
    }
}
