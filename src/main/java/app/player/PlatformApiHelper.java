/*
 * Static wrappers around Android platform APIs from API 29 or later, letting callers build custom
 * font fallback chains and WindowInsets, create an ImageReader and start a foreground service.
 * Each passes its arguments through to a single platform call, apart from the fixed values in
 * newImageReader and startRecordingForeground. The fallback builder is made by
 * newCustomFallbackBuilder and then extended with addFallbackFamily and setSystemFallbackName; the
 * insets setters all act on a builder from one of the two newWindowInsetsBuilder methods.
 */
package app.player;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.WindowInsets;

import com.galvoto.mystreams_player.RecordingService;

public abstract class PlatformApiHelper {
    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static ImageReader newImageReader(int width, int height) {
        // At most three images can be acquired from the reader at once; the pixel format and usage
        // flags are fixed for every caller.
        return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder newWindowInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void noOp() {
    }

    public static void doNothing() {
    }

    public static void addFallbackFamily(Typeface.CustomFallbackBuilder builder, FontFamily fontFamily) {
        builder.addCustomFallback(fontFamily);
    }

    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsetsValue(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemFallbackName(Typeface.CustomFallbackBuilder builder, String name) {
        builder.setSystemFallback(name);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsetsCompat(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void startRecordingForeground(RecordingService service, Notification notification) {
        // The service runs in the foreground with the given notification; this form needs API 29.
        service.startForeground(RecordingService.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
