/* Stand-in for the ad SDK's service registry: the one shared instance and its view helpers. */
package app.adcore;

import app.adview.AdViewUtils;

public class AdServices {
    public static final AdServices instance = new AdServices();

    public final AdViewUtils viewUtils = new AdViewUtils();
}
