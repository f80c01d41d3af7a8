package unnamed;

import android.content.Context;

public final class AppHelper {
    /** Redraws the widgets and the date notification. */
    public static void refreshAll(Context context) {
        ObjectUtils.updateWidgets(context);
        NotificationHelper.refreshDateNotification(context);
    }
}
