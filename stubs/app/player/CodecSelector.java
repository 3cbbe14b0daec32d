/*
 * Stand-in for the codec selector the app hands the media engine (kind 0: software decoders
 * first). The stand-in engine has no decoders to order, so it keeps only its kind.
 */
package app.player;

public final class CodecSelector {
    public final int kind;

    public CodecSelector(int kind) {
        this.kind = kind;
    }
}
