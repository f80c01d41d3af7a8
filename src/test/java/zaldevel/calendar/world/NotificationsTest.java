/*
 * Exercises the notifications channel: permission status and request, social notifications tagged
 * by id, the date notification with its midnight alarm, the settings page, the launch action, the
 * alarm receiver, and answering on destroy. Each test starts MainActivity with a launch extra
 * naming the notifications action and reads answers through Answer.
 */
package zaldevel.calendar.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import zaldevel.calendar.world.notifications.DateNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
  private static final String POST = "android.permission.POST_NOTIFICATIONS";
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void start() {
    // The extra is what takeLaunchAction hands back, and only once.
    controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("zaldevel_notification_action", "notifications"));
    activity = controller.setup().windowFocusChanged(true).get();
  }

  private Object call(String method, Object arguments) {
    // Only the success value is returned; tests that need the answered flag use Answer directly.
    return Answer.call(activity, "notifications", method, arguments).value;
  }

  @Test
  public void statusTellsGrantAndDateFlag() {
    assertEquals(Map.of("granted", false, "dateEnabled", false), call("status", null));
    shadowOf(app).grantPermissions(POST);
    assertEquals(Map.of("granted", true, "dateEnabled", false), call("status", null));
  }

  @Test
  public void requestPermissionAsksOnceAndAnswersOnTheResult() {
    Answer first = Answer.call(activity, "notifications", "requestPermission", null);
    // The first request prompts with code 4314 and waits; a second call in the meantime answers at
    // once with requested false.
    assertEquals(4314, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertEquals(Boolean.FALSE, ((Map<?, ?>) call("requestPermission", null)).get("requested"));
    assertFalse(first.answered);
    shadowOf(app).grantPermissions(POST);
    // 0 is PERMISSION_GRANTED, so the waiting answer reports granted; a later request, with the
    // permission already held, answers with the status map at once.
    activity.onRequestPermissionsResult(4314, new String[]{POST}, new int[]{0});
    assertEquals(true, ((Map<?, ?>) first.value).get("granted"));
    assertEquals(Map.of("granted", true, "dateEnabled", false), call("requestPermission", null));
  }

  @Test
  public void showSocialPostsTaggedNotificationWhereAllowed() {
    call("showSocial", Map.of("id", "a", "body", "hello"));
    // Without POST_NOTIFICATIONS, showSocial posts nothing.
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    shadowOf(app).grantPermissions(POST);
    assertNull(call("showSocial", Map.of("id", "a", "body", "hello")));
    // The id argument becomes the notification tag under id 7302, with the fixed title and the
    // body as big text.
    Notification shown = shadowOf(notifications).getNotification("a", 7302);
    assertEquals("Zaldevel", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("hello", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertEquals(R.drawable.zaldevel_notification_icon, shown.getSmallIcon().getResId());
    // a tap reaches Dart through onNewIntent
    controller.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
    assertEquals("open", activity.notificationEvents.sent.get(0).method);
    assertEquals("notifications", activity.notificationEvents.sent.get(0).arguments);
  }

  @Test
  public void clearSocialKeepsTheDateNotification() {
    shadowOf(app).grantPermissions(POST);
    call("setDateEnabled", true);
    call("showSocial", Map.of("id", "a"));
    call("showSocial", Map.of("id", "b"));
    call("clearSocial", null);
    // Tags a and b are removed, leaving only the date notification with id 7301.
    assertEquals(1, shadowOf(notifications).size());
    assertNotNull(shadowOf(notifications).getNotification(7301));
  }

  @Test
  public void setDateEnabledPostsAndSchedulesThenCancels() {
    shadowOf(app).grantPermissions(POST);
    assertEquals(Map.of("granted", true, "dateEnabled", true), call("setDateEnabled", true));
    assertNotNull(shadowOf(notifications).getNotification(7301));
    ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    Calendar midnight = Calendar.getInstance();
    midnight.setTimeInMillis(alarm.getTriggerAtMs());
    // Hour plus minute is 0 only when both are 0, so the alarm falls on a local midnight; the next
    // check keeps it within the coming 24 hours.
    assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE));
    assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= 86_400_000L);

    // Disabling cancels both the notification and the alarm.
    assertEquals(Map.of("granted", true, "dateEnabled", false), call("setDateEnabled", false));
    assertNull(shadowOf(notifications).getNotification(7301));
    assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
  }

  @Test
  public void openSettingsStartsNotificationSettings() {
    call("openSettings", null);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
    assertEquals(app.getPackageName(), started.getStringExtra("android.provider.extra.APP_PACKAGE"));
  }

  @Test
  public void takeLaunchActionAnswersOnce() {
    // The first call consumes the launch extra, so the second gets null.
    assertEquals("notifications", call("takeLaunchAction", null));
    assertNull(call("takeLaunchAction", null));
  }

  @Test
  public void receiverPostsTheDateEntryAgain() {
    shadowOf(app).grantPermissions(POST);
    // The receiver reads the date flag and the widget snapshot from these preferences; the
    // snapshot's date title becomes the notification title, and its lines are joined with a
    // newline.
    app.getSharedPreferences("zaldevel_notifications", 0).edit().putBoolean("date_enabled", true).commit();
    app.getSharedPreferences("zaldevel_widgets", 0).edit().putString("snapshot", "{\"date\":{\"title\":\"Tuesday\",\"lines\":[\"15 December\",\"Week 51\"]}}").commit();
    new DateNotificationReceiver().onReceive(app, new Intent("zaldevel.DATE_REFRESH"));
    Notification shown = shadowOf(notifications).getNotification(7301);
    assertEquals("Tuesday", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("15 December\nWeek 51", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The receiver also schedules the next alarm.
    assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
  }

  @Test
  public void destroyAnswersTheWaitingRequest() {
    Answer waiting = Answer.call(activity, "notifications", "requestPermission", null);
    // Destroy answers the waiting request with the current status, which here is not granted.
    controller.destroy();
    assertEquals(Map.of("granted", false, "dateEnabled", false), waiting.value);
  }
}
