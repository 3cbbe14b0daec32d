/* Stand-in for the media engine's set of event flags raised together. */
package media;

import java.util.Arrays;

public final class EventFlags {
    private final int[] flags;

    public EventFlags(int... flags) {
        this.flags = flags.clone();
    }

    public boolean contains(int flag) {
        return Arrays.stream(flags).anyMatch(f -> f == flag);
    }
}
