/* Stand-in for the media engine's auxiliary audio effect info; unused by the stand-in sink. */
package a0;

public final class f_2 {
}
