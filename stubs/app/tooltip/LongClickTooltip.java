/*
 * Stand-in for the compat library's pre-API 26 tooltip: a long click or a hover on the anchor
 * shows its text as a toast. pendingHandler is the tooltip waiting on a hover, activeHandler the
 * one on screen.
 */
package app.tooltip;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class LongClickTooltip implements View.OnLongClickListener, View.OnHoverListener {
    public static LongClickTooltip pendingHandler;
    public static LongClickTooltip activeHandler;

    public final View anchor;
    private final CharSequence text;
    private final Runnable showRunnable = this::show;
    private Toast toast;

    public LongClickTooltip(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    public static void setPendingHandler(LongClickTooltip handler) {
        if (pendingHandler != null) pendingHandler.anchor.removeCallbacks(pendingHandler.showRunnable);
        pendingHandler = handler;
        if (handler != null) handler.anchor.postDelayed(handler.showRunnable, 500);
    }

    @Override
    public boolean onLongClick(View v) {
        show();
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Hover enter starts a fixed 500 ms wait here, while androidx's TooltipCompatHandler
        // starts on hover move and waits the long-press timeout.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) setPendingHandler(this);
        else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            if (pendingHandler == this) setPendingHandler(null);
            hide();
        }
        return false;
    }

    /**
     * This shows a short toast, while androidx's TooltipCompatHandler shows a popup window next to
     * the anchor.
     */
    void show() {
        if (activeHandler != null) activeHandler.hide();
        if (pendingHandler == this) pendingHandler = null;
        toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        activeHandler = this;
    }

    public void hide() {
        if (toast != null) toast.cancel();
        toast = null;
        if (activeHandler == this) activeHandler = null;
    }
}
