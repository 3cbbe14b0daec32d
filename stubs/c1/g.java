/* Stand-in for the media engine's subtitle sample: a start time in microseconds and its encoded data. */
package c1;

public final class g {
    public final long timeUs;
    public final byte[] data;

    public g(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
