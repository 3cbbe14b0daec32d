/* Stand-in for the media engine's player listener: isPlaying changes, errors and state changes. */
package a0;

public interface N_2 {
    void O(boolean isPlaying);

    void a(J_2 error);

    void u(int state);
}
