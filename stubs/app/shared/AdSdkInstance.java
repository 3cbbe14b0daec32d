/* Stand-in for the ad SDK's client instance: the one shared instance and its size converter. */
package app.shared;

public class AdSdkInstance {
    public static final AdSdkInstance instance = new AdSdkInstance();

    public final SizeConverter sizeConverter = new SizeConverter();
}
