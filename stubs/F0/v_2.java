/* Stand-in for the media engine's stream metadata: e is the sample rate, j the total sample count. */
package F0;

public final class v_2 {
    public final int e;
    public final long j;

    public v_2(int e, long j) {
        this.e = e;
        this.j = j;
    }
}
