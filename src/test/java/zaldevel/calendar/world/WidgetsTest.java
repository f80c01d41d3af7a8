/*
 * Robolectric tests for the home-screen widgets and the "widgets" method channel of MainActivity.
 * JUnit makes a new instance for each test, so each test gets a fresh activity started with a
 * "notes" widget action extra, which means the launch path is always exercised.
 * ShadowAppWidgetManager creates a widget for a provider class and hands back its rendered layout
 * as a View. Channel calls go through Answer.call, and the tests read its value and error fields.
 * Widget content arrives either as the "snapshot" string in the "zaldevel_widgets" preferences or
 * through the sync call. After each tap, the test reads the intent it caused from the application
 * shadow.
 */
package zaldevel.calendar.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.BaseWidget;
import zaldevel.calendar.world.widgets.ClockWidget;
import zaldevel.calendar.world.widgets.DateWidget;
import zaldevel.calendar.world.widgets.EventsWidget;
import zaldevel.calendar.world.widgets.MonthEventsWidget;
import zaldevel.calendar.world.widgets.MonthWidget;
import zaldevel.calendar.world.widgets.NotesWidget;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
  /**
   * The extra makes this activity a cold start from the notes widget.
   * takeLaunchActionAnswersTheColdStartOnce relies on that.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("zaldevel_widget_action", "notes"));
  /**
   * setup() drives the activity through create, start and resume before any test body runs.
   */
  private final MainActivity activity = controller.setup().get();

  /**
   * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
   * view does not contain it.
   */
  private static String text(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  @Test
  public void eachWidgetShowsItsKindAndOpensTheAppWithIt() {
    // LinkedHashMap keeps insertion order, so the widgets are built and clicked from DateWidget to
    // MonthEventsWidget.
    Map<Class<? extends BaseWidget>, String> kinds = new LinkedHashMap<>();
    kinds.put(DateWidget.class, "date");
    kinds.put(ClockWidget.class, "clock");
    kinds.put(MonthWidget.class, "month");
    kinds.put(EventsWidget.class, "events");
    kinds.put(NotesWidget.class, "notes");
    kinds.put(MonthEventsWidget.class, "monthEvents");
    StringBuilder snapshot = new StringBuilder("{");
    for (String kind : kinds.values()) {
      // For "date" this appends "date":{"title":"date title","lines":["one","two"]}, with a
      // trailing comma after every entry.
      snapshot.append('"').append(kind).append("\":{\"title\":\"").append(kind).append(" title\",\"lines\":[\"one\",\"two\"]},");
    }
    // The closing "x":0 entry absorbs the last trailing comma, so the snapshot stays valid JSON.
    // commit() finishes before any widget is created.
    app.getSharedPreferences("zaldevel_widgets", 0).edit().putString("snapshot", snapshot.append("\"x\":0}").toString()).commit();
    for (Map.Entry<Class<? extends BaseWidget>, String> widget : kinds.entrySet()) {
      // Each createWidget call makes a new widget id for the provider, and getViewFor returns the
      // layout as it was drawn for that id.
      View view = widgets.getViewFor(widgets.createWidget(widget.getKey(), R.layout.zaldevel_widget));
      assertEquals(widget.getValue() + " title", text(view, R.id.widget_title));
      // The snapshot's lines array is shown joined by newlines.
      assertEquals("one\ntwo", text(view, R.id.widget_lines));
      view.findViewById(R.id.widget_root).performClick();
      // getNextStartedActivity removes the intent from the queue, so the next pass sees only its
      // own click.
      Intent opened = shadowOf(app).getNextStartedActivity();
      assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
      assertEquals(widget.getValue(), opened.getStringExtra("zaldevel_widget_action"));
      // Delivers the click's intent to the running activity as a new intent. It should then send
      // the kind to Dart, where it becomes the last entry of sent.
      controller.newIntent(opened);
      assertEquals(widget.getValue(), activity.widgetEvents.sent.get(activity.widgetEvents.sent.size() - 1).arguments);
    }
    assertEquals("open", activity.widgetEvents.sent.get(0).method);
  }

  @Test
  public void syncStoresAndRedrawsWidgetsAndTheDateNotification() {
    // POST_NOTIFICATIONS is a runtime permission on recent Android versions, so without it the
    // date notification could not be posted.
    shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    Answer.call(activity, "notifications", "setDateEnabled", true);
    int clock = widgets.createWidget(ClockWidget.class, R.layout.zaldevel_widget);
    // No snapshot is stored in this test, so a new clock widget shows the default title and no
    // lines.
    assertEquals("Zaldevel", text(widgets.getViewFor(clock), R.id.widget_title));
    assertEquals("", text(widgets.getViewFor(clock), R.id.widget_lines));

    // A successful sync answers with a null value. The date entry has only a title, so no lines
    // are needed.
    assertNull(Answer.call(activity, "widgets", "sync", "{\"clock\":{\"title\":\"12:30\",\"lines\":[\"Tokyo\"]},\"date\":{\"title\":\"Tuesday\"}}").value);
    assertEquals("12:30", text(widgets.getViewFor(clock), R.id.widget_title));
    assertEquals("Tokyo", text(widgets.getViewFor(clock), R.id.widget_lines));
    // The date notification is read back by its id, 7301.
    Notification date = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7301);
    assertEquals("Tuesday", date.extras.getString(Notification.EXTRA_TITLE));

    // A map argument is not the expected JSON string, so sync answers with an error code instead.
    assertEquals("invalid_payload", Answer.call(activity, "widgets", "sync", Map.of()).error);
  }

  @Test
  public void takeLaunchActionAnswersTheColdStartOnce() {
    // The first call hands back the action from the launch intent. The second finds it already
    // taken and gets null.
    assertEquals("notes", Answer.call(activity, "widgets", "takeLaunchAction", null).value);
    assertNull(Answer.call(activity, "widgets", "takeLaunchAction", null).value);
  }

  @Test
  public void pinAnswersWhetherTheLauncherTookIt() {
    // The shadow reports pinning as unsupported until told otherwise, so the same call first
    // answers false and then true.
    assertEquals(false, Answer.call(activity, "widgets", "pin", "clock").value);
    widgets.setRequestPinAppWidgetSupported(true);
    assertEquals(true, Answer.call(activity, "widgets", "pin", "clock").value);
  }
}
