/* Stand-in for the media engine's audio track buffer size provider; a is the default. */
package j0;

public final class D_2 {
    public static final D_2 a = new D_2();
}
