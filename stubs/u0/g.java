/* Stand-in for the media engine's media load data. */
package u0;

public final class g {
}
