/* Stand-in for the media engine's transfer listener: transfer end, init, start and bytes. */
package f0;

public interface B_2 {
    void a(c_2 source, k_2 dataSpec, boolean isNetwork);

    void b(c_2 source, k_2 dataSpec);

    void c(c_2 source, k_2 dataSpec, boolean isNetwork);

    void d(c_2 source, k_2 dataSpec, boolean isNetwork, int bytes);
}
