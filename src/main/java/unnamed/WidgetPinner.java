/*
 * Asks the launcher to offer pinning the given widget provider, with no extras or callback; false
 * means the launcher cannot pin.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

public final class WidgetPinner {
    public static boolean requestPin(AppWidgetManager manager, ComponentName provider) {
        return manager.requestPinAppWidget(provider, null, null);
    }
}
