/* Stand-in for the emoji library's font-request config: holds the loader of the emoji font. */
package app.emoji;

public class EmojiConfigHolder {
    public final EmojiFontLoader loader;

    public EmojiConfigHolder(EmojiFontLoader loader) {
        this.loader = loader;
    }
}
