/* Stand-in for the emoji library's API 28 config helper: signatures through the signing info. */
package app.emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public class EmojiConfigApi28 extends EmojiConfigDefault {
    public EmojiConfigApi28(int flags, boolean strict) {
        super(flags, strict);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        SigningInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
        return info != null ? info.getApkContentsSigners() : super.getSignatures(packageManager, packageName);
    }
}
