/* Stand-in for the media library's parsable byte array: big-endian reads from a byte array. */
package app.media;

/**
 * There is no settable limit as in media3's ParsableByteArray, so every bound here is the array's
 * length.
 */
public class ByteReader {
    private final byte[] data;
    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public void setPosition(int position) {
        if (position < 0 || position > data.length) throw new IllegalArgumentException("position " + position);
        this.position = position;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public int readInt() {
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
