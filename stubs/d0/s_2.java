/* Stand-in for the media engine's utilities: clamp, ms/us conversion (C.TIME_UNSET kept), raw PCM check. */
package d0;

public final class s_2 {
    private static final long TIME_UNSET = -9223372036854775807L;

    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long N(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000L;
    }

    public static long a0(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000L;
    }

    // True for raw (decoded PCM) audio, which is not an encoded format.
    public static boolean J(String mimeType) {
        return "audio/raw".equals(mimeType);
    }
}
