/*
 * Makes a Notification.Builder bound to the app's notification channel, a constructor that needs
 * API 26.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {
    public static Notification.Builder create(Context context) {
        return new Notification.Builder(context, NotificationHelper.CHANNEL_ID);
    }
}
