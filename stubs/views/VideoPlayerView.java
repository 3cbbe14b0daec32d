/*
 * Stand-in for the media engine's player view: a FrameLayout with a video SurfaceView and a
 * SubtitleView, holding the player it shows, its resize mode and whether it shows controls.
 */
package views;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import androidx.media3.ui.SubtitleView;
import media.Player;

public class VideoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final SubtitleView subtitleView;
    private Player player;
    public int resizeMode;
    public boolean useController = true;

    public VideoPlayerView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        subtitleView = new SubtitleView(context);
        addView(subtitleView);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }
}
