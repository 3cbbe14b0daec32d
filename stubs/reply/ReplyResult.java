/*
 * Stand-in for the UI engine's method reply: one reply under the names channel.ChannelResult and
 * R3.p_2 both, so every handler answers through the same object.
 */
package reply;

import channel.ChannelResult;

public interface ReplyResult extends ChannelResult, R3.p_2 {
    @Override
    default void a(Object value) {
        success(value);
    }

    @Override
    default void b() {
        notImplemented();
    }

    @Override
    default void c(Object details, String code, String message) {
        error(details, code, message);
    }

    // A pending speech reply is answered with the recognised text.
    default void onResult(Object value) {
        success(value);
    }
}
