/* Stand-in for the media engine's track format, as read by PlayerManager.getPlayerInfo. */
package media;

public final class Format {
    public String sampleMimeType;
    public String codecs;
    public String language;
    public String label;
    public int width;
    public int height;
    public int channelCount;
    public float frameRate;
}
