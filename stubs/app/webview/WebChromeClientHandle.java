/*
 * Stand-in for the webview plugin's WebChromeClient API: makes chrome clients and keeps the
 * synchronous return values for file chooser, console message, alert, confirm and prompt.
 */
package app.webview;

public class WebChromeClientHandle {
    public final PigeonRegistrar registrar;
    public final boolean[] returnValues = new boolean[5];

    public WebChromeClientHandle(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }
}
