/* Stand-in for the media engine's HTTP status error: the response code and the response headers. */
package datasource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpStatusException extends IOException {
    public final int responseCode;
    public final Map<String, List<String>> headerFields;

    public HttpStatusException(int responseCode, Map<String, List<String>> headerFields) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
        this.headerFields = headerFields;
    }
}
