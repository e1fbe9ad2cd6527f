/*
 * Posts the app's notifications: lost connection, found, Bluetooth off and free-text messages.
 * Each uses the app name as its title, a long vibration, light pulses and a tap action that opens
 * MainActivity. Lost, found and Bluetooth-off share notification id 1, so each replaces the one
 * before and cancelNotification removes whichever is shown; messages use id 2 and stay. Only the
 * lost-connection notice plays a sound, and it also launches MainActivity directly.
 */
package co.taltevio.kisha.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import co.taltevio.kisha.KishaApplication;
import co.taltevio.kisha.R;
import co.taltevio.kisha.activities.MainActivity;

public class NotificationUtils {

    /**
     * Android vibration pattern: a 0 ms delay, then five 1500 ms pulses separated by 500 ms
     * pauses, 9.5 s in all.
     */
    public static final long[] vibratePattern = new long[] {
            0l, 1500l, 500l, 1500l, 500l, 1500l, 500l, 1500l, 500l, 1500l
    };

    private NotificationUtils() {}

    private static void showNotification(String title, String message, boolean launchActivity, int id, Uri soundUri) {
        // The LED flashes 1000 ms on and 1000 ms off in the light rain color, and auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(KishaApplication.getInstance())
                .setContentTitle(title)
                .setContentText(message)
                .setVibrate(vibratePattern)
                .setLights(KishaApplication.getInstance().getResources().getColor(R.color.rain_background_light), 1000, 1000)
                .setAutoCancel(true);

        // Before Lollipop the launcher icon is used as the small icon; from Lollipop on a separate
        // logo is used, tinted with the set color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.drawable.actionbar_logo);
            builder.setColor(KishaApplication.getInstance().getResources().getColor(R.color.rain_background_light));
        }

        if (soundUri != null) {
            builder.setSound(soundUri);
        }

        Intent intent = new Intent(KishaApplication.getInstance(), MainActivity.class);
        // NEW_TASK is required because the same intent is also started from the application
        // context below; CLEAR_TASK makes MainActivity the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(KishaApplication.getInstance());
        // Adds MainActivity's declared parents to the stack, so Back from a tapped notification
        // goes through them.
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(intent);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent and
        // creates a new one each time.
        builder.setContentIntent(taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT));

        NotificationManager notificationManager = (NotificationManager) KishaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());

        // Only the lost-connection notification launches. SCREEN_DIM_WAKE_LOCK with
        // ACQUIRE_CAUSES_WAKEUP turns the screen on so the activity can be seen; the lock is
        // released after 10 s, so the screen then times out as usual.
        if (launchActivity) {
            PowerManager.WakeLock wakeLock = ((PowerManager) KishaApplication.getInstance().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, KishaApplication.getInstance().getString(R.string.app_name));
            wakeLock.acquire(10000);
            KishaApplication.getInstance().startActivity(intent);
        }
    }

    private static void showNotification(String title, String message, boolean launchActivity) {
        // Shorthand that uses id 1 and no sound.
        showNotification(title, message, launchActivity, 1, null);
    }

    /**
     * Removes only id 1, the shared status notification; a message notification (id 2) stays.
     */
    public static void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) KishaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }

    public static void showLostConnectionNotification() {
        // The sound is the raw resource kisha_lost_melody_short, addressed by package name and
        // resource id in an android.resource URI.
        showNotification(KishaApplication.getInstance().getString(R.string.app_name),
                KishaApplication.getInstance().getString(R.string.lost_contact_with_kisha),
                true,
                1,
                Uri.parse(String.format("android.resource://%s/%s", KishaApplication.getInstance().getPackageName(), R.raw.kisha_lost_melody_short)));
    }

    public static void showFoundNotification() {
        showNotification(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.found_kisha), false);
    }

    public static void showBluetoothOffNotification() {
        showNotification(KishaApplication.getInstance().getString(R.string.app_name), KishaApplication.getInstance().getString(R.string.bluetooth_off), false, 1, null);
    }

    public static void showMessageNotification(String message) {
        showNotification(KishaApplication.getInstance().getString(R.string.app_name), message, false, 2, null);
    }

}
