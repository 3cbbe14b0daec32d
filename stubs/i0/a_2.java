/* Stand-in for the media engine's analytics event time. */
package i0;

public final class a_2 {
}
