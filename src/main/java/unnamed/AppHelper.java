/*
 * Redraws every placed widget first, then refreshes the date notification, both from the stored
 * snapshot.
 */
package unnamed;

import android.content.Context;

public final class AppHelper {
    /** Redraws the widgets and the date notification. */
    public static void refreshAll(Context context) {
        WidgetUpdater.updateWidgets(context);
        NotificationHelper.refreshDateNotification(context);
    }
}
