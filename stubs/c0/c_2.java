/* Stand-in for the media engine's cue group: the subtitle cues shown now. */
package c0;

import java.util.List;

public final class c_2 {
    public final List a;

    public c_2(List cues) {
        a = cues;
    }
}
