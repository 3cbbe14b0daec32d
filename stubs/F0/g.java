/* Stand-in for the media engine's time-to-sample map: c turns a time in microseconds into a sample index. */
package F0;

public interface g {
    long c(long timeUs);
}
