/*
 * Manages one daily date notification. The date_enabled flag in the zaldevel_notifications
 * preferences switches it on and off, and canPost checks the system permission and the user's
 * setting. refreshDateNotification posts the notification from the snapshot's date entry and
 * schedules a broadcast to DateNotificationReceiver for the next local midnight. getStatus reports
 * both checks as a map.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import zaldevel.calendar.world.R;
import zaldevel.calendar.world.notifications.DateNotificationReceiver;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NotificationHelper {
    /**
     * The channel that ensureChannel creates and that NotificationBuilderFactory posts to.
     */
    public static final String CHANNEL_ID = "zaldevel";

    public static Map<String, Object> getStatus(Activity activity) {
        // granted comes first, then dateEnabled. For example, a denied permission with the flag
        // set gives granted false and dateEnabled true.
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("granted", canPost(activity));
        status.put("dateEnabled", isDateEnabled(activity));
        return status;
    }

    /** The date_enabled flag that setDateEnabled stores. */
    public static boolean isDateEnabled(Context context) {
        // Off by default when the flag was never stored.
        return context.getSharedPreferences("zaldevel_notifications", Context.MODE_PRIVATE).getBoolean("date_enabled", false);
    }

    /** The date notification's refresh broadcast, which its alarm sends and setDateEnabled(false) cancels. */
    public static PendingIntent dateRefreshIntent(Context context) {
        // Building it again with the same request code and intent gives the same PendingIntent.
        // That lets a new alarm replace the earlier one, and lets the alarm be cancelled later.
        return PendingIntent.getBroadcast(context, 7301, new Intent(context, DateNotificationReceiver.class).setAction("zaldevel.DATE_REFRESH"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static boolean canPost(Context context) {
        // From API 33 posting needs the runtime permission as well as notifications left on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Below API 33, or once the permission is granted, only the user's app-level setting
        // decides.
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static void ensureChannel(Context context) {
        // Creating a channel that already exists keeps the importance the user chose, so this can
        // run before every post.
        context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Zaldevel", NotificationManager.IMPORTANCE_DEFAULT));
    }

    /**
     * Posts the date notification (7301) with the snapshot's date entry, or today's date, and sets
     * its alarm for the next local midnight. Does nothing while it is off or may not be posted.
     */
    public static void refreshDateNotification(Context context) {
        if (!isDateEnabled(context) || !canPost(context)) {
            return;
        }
        // From API 26 a notification posted to a channel that does not exist is not shown, so the
        // channel is made first.
        ensureChannel(context);
        String[] entry = BaseWidget.entry(context, "date");
        // Without a date entry, the title is today's date in the default locale's full style and
        // the text is empty.
        String title = entry != null ? entry[0] : DateFormat.getDateInstance(DateFormat.FULL).format(new Date());
        String text = entry != null ? entry[1] : "";
        // setOnlyAlertOnce keeps a repost under the same id from sounding again, and BigTextStyle
        // lets text with several lines expand.
        Notification notification = NotificationBuilderFactory.create(context).setSmallIcon(R.drawable.zaldevel_notification_icon).setContentTitle(title).setContentText(text).setStyle(new Notification.BigTextStyle().bigText(text)).setOnlyAlertOnce(true).build();
        // The fixed id makes each refresh replace the shown notification instead of adding another
        // one.
        context.getSystemService(NotificationManager.class).notify(7301, notification);
        // Trace: at 22:15 on the 3rd, adding a day gives 22:15 on the 4th, and clearing the fields
        // gives 00:00:00.000 on the 4th. On the 31st, the add rolls over into the next month.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // RTC does not wake the device, so the broadcast arrives at the first wake after midnight.
        // set may also defer it slightly, and reusing the same PendingIntent replaces any earlier
        // alarm.
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC, midnight.getTimeInMillis(), dateRefreshIntent(context));
    }
}
