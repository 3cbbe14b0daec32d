/* Stand-in for the media engine's clipping properties of a media item (no clipping). */
package media;

import config.ClippingSettings;

public final class ClippingProperties {
    public ClippingProperties(ClippingSettings settings) {
    }
}
