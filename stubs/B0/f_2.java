/* Stand-in for the media engine's default buffer allocator of the load control. */
package B0;

public final class f_2 {
}
