/* Stand-in for the media library's decoder input buffer: the bytes to decode. */
package app.decoder;

import java.nio.ByteBuffer;

public class FrameDecodeInput {
    public ByteBuffer data;

    public FrameDecodeInput(ByteBuffer data) {
        this.data = data;
    }
}
