/* Stand-in for the media engine's playback error: u is the error code, a() the message. */
package a0;

public class J_2 extends Exception {
    public final int u;

    public J_2(String message, Throwable cause, int code) {
        super(message, cause);
        u = code;
    }

    public String a() {
        return String.valueOf(getMessage());
    }
}
