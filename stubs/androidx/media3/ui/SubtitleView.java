/* Stand-in for the media engine's subtitle view: keeps the style and size it is given; draws no cues. */
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import views.CaptionStyle;

public class SubtitleView extends View {
    public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;
    public boolean applyEmbeddedStyles = true;
    public boolean applyEmbeddedFontSizes = true;
    public CaptionStyle style;
    public float fractionalTextSize = DEFAULT_TEXT_SIZE_FRACTION;

    public SubtitleView(Context context) {
        super(context);
    }

    public void setApplyEmbeddedStyles(boolean apply) {
        applyEmbeddedStyles = apply;
    }

    public void setApplyEmbeddedFontSizes(boolean apply) {
        applyEmbeddedFontSizes = apply;
    }

    public void setStyle(CaptionStyle style) {
        this.style = style;
    }

    public void setFractionalTextSize(float fraction) {
        fractionalTextSize = fraction;
    }

    // The user's default style (no fixed style).
    public void a() {
        style = null;
    }

    // The user's default text size.
    public void b() {
        fractionalTextSize = DEFAULT_TEXT_SIZE_FRACTION;
    }
}
