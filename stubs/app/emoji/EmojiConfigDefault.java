/* Stand-in for the emoji library's config helper: reads a package's signatures. */
package app.emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class EmojiConfigDefault {
    public final int flags;
    public final boolean strict;

    public EmojiConfigDefault(int flags, boolean strict) {
        this.flags = flags;
        this.strict = strict;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
