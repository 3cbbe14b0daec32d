/* Stand-in for the media engine's cues with timing: a the cue list, b the start time, c the duration (us). */
package c1;

import java.util.List;

public final class a_2 {
    public final List<?> a;
    public final long b;
    public final long c;

    public a_2(List<?> a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
