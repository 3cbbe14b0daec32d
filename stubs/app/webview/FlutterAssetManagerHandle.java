/* Stand-in for the webview plugin's asset manager API: lists the app's assets and names their paths. */
package app.webview;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class FlutterAssetManagerHandle {
    public final PigeonRegistrar registrar;
    public final AssetManager assets;
    public final String assetRoot;

    public FlutterAssetManagerHandle(PigeonRegistrar registrar, AssetManager assets, String assetRoot) {
        this.registrar = registrar;
        this.assets = assets;
        this.assetRoot = assetRoot;
    }

    public List<String> list(String path) throws IOException {
        String[] names = assets.list(path);
        return names == null ? List.of() : Arrays.asList(names);
    }

    public String getAssetFilePathByName(String name) {
        return assetRoot.isEmpty() ? name : assetRoot + "/" + name;
    }
}
