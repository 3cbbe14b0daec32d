/* Stand-in for the UI engine's standard message codec, kept by kind. */
package app.codec;

import app.channel.Codec;

public class DefaultCodec implements Codec {
    private final int kind;

    public DefaultCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public int kind() {
        return kind;
    }
}
