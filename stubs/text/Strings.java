/* Stand-in for a library string helper. */
package text;

public final class Strings {
    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }

    public static boolean contains(String s, String part) {
        return s.contains(part);
    }
}
