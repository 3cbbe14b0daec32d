/* Stand-in for the media engine's local configuration of a media item: where the media is. */
package media;

import android.net.Uri;
import com.google.common.collect.ImmutableList;
import java.util.List;

public final class LocalConfiguration {
    public final Uri uri;
    public final String mimeType;

    public LocalConfiguration(Uri uri, String mimeType, Object drm, List streamKeys, ImmutableList subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
