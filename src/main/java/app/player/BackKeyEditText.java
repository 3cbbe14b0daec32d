/*
 * Text field that intercepts the back key before the input method sees it, and can re-request
 * focus when its window regains focus. onKeyPreIme consumes every back event and calls
 * backListener.invoke() on key-up. When retryOnFocusGain is set, regaining window focus runs
 * retryFocus. retryFocus posts three delayed requestFocus calls, guarded by the retrying flag until
 * the last one has run.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * EditText that hands the IME "back" key to a listener instead of letting the
 * IME consume it.
 *
 * While {@link #retryOnFocusGain} is set, regaining window focus re-asserts
 * input focus a few times.
 */
public final class BackKeyEditText extends EditText {

    public boolean retryOnFocusGain;

    public boolean retrying;

    // Whether the on-screen keyboard may open for this field.
    public boolean softInputEnabled;

    public final DeferredCall backListener;

    public BackKeyEditText(Activity activity, DeferredCall backListener) {
        super(activity);
        this.backListener = backListener;
    }

    public final void retryFocus() {
        // While retrying is true, further calls return here without posting more attempts.
        if (retrying) return;
        retrying = true;
        // Retry focus at increasing delays, each attempt re-asserting input focus.
        long[] delays = {0L, 250L, 600L};
        for (long delay : delays) {
            // Each delay is counted from this call, not from the previous attempt, so the attempts
            // run at about 0, 250 and 600 ms after it.
            postDelayed(() -> this.requestFocus(), delay);
        }
        // Cleared after the last attempt, so a later focus gain retries again.
        postDelayed(() -> retrying = false, delays[delays.length - 1]);
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, 0);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the key-up calls invoke, so one press fires the listener once; the key-down is
            // still consumed below.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                backListener.invoke();
            }
            // Returning true for every back event, down or up, marks it handled so it goes no
            // further.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && retryOnFocusGain) {
            retryFocus();
        }
    }
}
