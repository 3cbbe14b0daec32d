/* Stand-in for the ad SDK's configuration: the one shared instance and its flags. */
package app.shared;

public class AdSdkConfig {
    public static final AdSdkConfig instance = new AdSdkConfig();

    public final AdFlags flags = new AdFlags();
}
