/* Stand-in for the media library's decoded image output. */
package app.frames;

import android.graphics.Bitmap;

public class DecodedFrame {
    public final Bitmap bitmap;

    public DecodedFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
