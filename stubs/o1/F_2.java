/* Stand-in for the media engine's player view under its short name: the same view as views.VideoPlayerView. */
package o1;

import android.content.Context;
import views.VideoPlayerView;

public class F_2 extends VideoPlayerView {
    public F_2(Context context) {
        super(context);
    }
}
