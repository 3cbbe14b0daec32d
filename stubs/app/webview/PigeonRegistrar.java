/* Stand-in for the webview plugin's registrar: the codec its channels use and the instances it has made. */
package app.webview;

import app.channel.Codec;
import app.codec.DefaultCodec;
import java.util.ArrayList;
import java.util.List;

public class PigeonRegistrar {
    private final Codec codec = new DefaultCodec(1);
    public final List<Object> instances = new ArrayList<>();

    public Codec getCodec() {
        return codec;
    }

    // Keeps the instance and returns its identifier.
    public synchronized long add(Object instance) {
        instances.add(instance);
        return instances.size() - 1;
    }
}
