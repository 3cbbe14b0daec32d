/*
 * Stand-in for the UI engine's host activity (a host program this machine does not have): it
 * shows the engine's view, starts the engine and hands it to configureEngine.
 */
package host;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class BaseActivity extends Activity {
    public Engine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(G3.d_2.y);
        root.setFocusable(true);
        setContentView(root);
        engine = new Engine(root);
        configureEngine(engine);
    }

    public void configureEngine(Engine engine) {
    }
}
