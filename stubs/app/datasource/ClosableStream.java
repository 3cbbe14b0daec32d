/* Stand-in for the media library's data source: something that can be closed. */
package app.datasource;

import java.io.IOException;

public interface ClosableStream {
    void close() throws IOException;
}
