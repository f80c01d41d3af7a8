/*
 * Redraws the placed widgets of all six kinds by calling each provider's onUpdate directly with
 * the ids of its own component, outside the system's update broadcast.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import zaldevel.calendar.world.widgets.ClockWidget;
import zaldevel.calendar.world.widgets.DateWidget;
import zaldevel.calendar.world.widgets.EventsWidget;
import zaldevel.calendar.world.widgets.MonthEventsWidget;
import zaldevel.calendar.world.widgets.MonthWidget;
import zaldevel.calendar.world.widgets.NotesWidget;

public final class WidgetUpdater {
    /** Redraws every placed widget of the six kinds from the stored snapshot. */
    public static void updateWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // These instances serve only to run onUpdate and to name each component. A widget class
        // missing from this array is not redrawn here.
        BaseWidget[] widgets = {new DateWidget(), new ClockWidget(), new MonthWidget(), new EventsWidget(), new NotesWidget(), new MonthEventsWidget()};
        for (BaseWidget widget : widgets) {
            // getClass gives the subclass, so each component's lookup returns only the ids of its
            // own kind.
            widget.onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, widget.getClass())));
        }
    }
}
