/*
 * Static one-line wrappers around Android platform calls, most from API 26 or later, such as
 * notification channels, job constraints, autofill and foreground services. Most forward their
 * arguments unchanged; the availability channel methods fix the channel id, and channel creation
 * fixes the importance.
 */
package app.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorSpace;
import android.view.View;

import java.util.Locale;

import widgets.InputView;

public abstract class AndroidApiHelper {
    public static void bypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // The id is the one getAvailabilityChannel looks up.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Importance comes first here but last in the constructor, so callers must not pass the
     * arguments in constructor order.
     */
    public static NotificationChannel createNotificationChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static void enableAutofill(InputView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // NotificationManager returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static Notification.Builder newNotificationBuilder(Context ctx, String channelId) {
        return new Notification.Builder(ctx, channelId);
    }

    public static Locale.LanguageRange newLanguageRange(String range) {
        return new Locale.LanguageRange(range);
    }

    public static void noOp() {
    }

    public static void requireBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void startForegroundService(Context context, Intent intent) {
        // The started service must then call startForeground itself within the platform's time
        // limit.
        context.startForegroundService(intent);
    }
}
