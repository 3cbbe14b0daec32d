/*
 * Stand-in for the media engine's subtitle extractor: c keeps every sample, j is the seek time
 * (Long.MIN_VALUE + 1 for none), and d passes a sample on to the output.
 */
package c1;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public final ArrayList<g> c = new ArrayList<>();
    public long j = -9223372036854775807L;
    public final List<g> output = new ArrayList<>();

    public void d(g sample) {
        output.add(sample);
    }
}
