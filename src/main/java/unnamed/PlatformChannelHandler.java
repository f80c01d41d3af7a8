/*
 * Routes platform method calls from one channel to Android services: notification posting and
 * cancellation, contact picking, reading and sharing, coarse-location region detection, and
 * home-screen widget sync and pinning. onMethodCall branches first on channelId and then on the
 * method name, and unknown names get notImplemented. The branches share state stored on
 * MainActivity (pendingResult, contactsChannelState, locationFetcher) and launch intent extras.
 * Several calls keep the MethodResult in that state instead of answering at once, and a non-null
 * stored result makes later calls answer "busy" or requested=false.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;

import zaldevel.calendar.world.MainActivity;
import zaldevel.calendar.world.R;
import zaldevel.calendar.world.widgets.ClockWidget;
import zaldevel.calendar.world.widgets.DateWidget;
import zaldevel.calendar.world.widgets.EventsWidget;
import zaldevel.calendar.world.widgets.MonthEventsWidget;
import zaldevel.calendar.world.widgets.MonthWidget;
import zaldevel.calendar.world.widgets.NotesWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Handles the platform method calls of one channel, chosen by {@link #channelId}:
 * 0 notifications, 1 contacts, 2 region detection, any other value widgets.
 */
public final class PlatformChannelHandler implements MethodCallHandler {
  /**
   * Fixed at construction and selects which branch of onMethodCall serves every call, so each
   * channel needs its own handler instance.
   */
  public final int channelId;
  public final MainActivity activity;

  public PlatformChannelHandler(MainActivity activity, int channelId) {
    this.channelId = channelId;
    this.activity = activity;
  }

  /**
   * Each branch answers through result exactly once on its normal paths, or stores result for an
   * asynchronous answer; appName and widgetType are declared here with their fallbacks and
   * overwritten only by valid arguments.
   */
  @Override
  public final void onMethodCall(MethodCall methodCall, MethodResult result) {
    String widgetType = null;
    String appName = "Zaldevel";
    MainActivity mainActivity = this.activity;
    switch (this.channelId) {
      case 0: {
        String method = methodCall.method;
        switch (method) {
          case "status":
            result.success(NotificationHelper.getStatus(mainActivity));
            return;
          case "takeLaunchAction":
            // Reading and then removing the extra makes the launch action one-shot: a second call
            // after the same launch returns null.
            result.success(mainActivity.getIntent().getStringExtra("zaldevel_notification_action"));
            mainActivity.getIntent().removeExtra("zaldevel_notification_action");
            return;
          case "requestPermission":
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so the prompt is
            // considered only there and only while it is not yet granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
              // A request already in flight, or an activity without window focus, gets an
              // immediate answer: the current status plus requested=false, without a prompt.
              if (mainActivity.pendingResult != null || !mainActivity.hasWindowFocus()) {
                Map<String, Object> status = new LinkedHashMap<>(NotificationHelper.getStatus(mainActivity));
                status.put("requested", false);
                result.success(status);
                return;
              }
              // The result is stored rather than answered, and a non-null pendingResult is what
              // turns the next call into the requested=false answer above.
              mainActivity.pendingResult = result;
              mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 4314);
              return;
            }
            // Reached below API 33 or when permission is already granted, so no prompt is needed.
            NotificationHelper.refreshDateNotification(mainActivity);
            result.success(NotificationHelper.getStatus(mainActivity));
            return;
          case "openSettings":
            mainActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result.success(null);
            return;
          case "clearSocial":
            NotificationManager notificationManager = mainActivity.getSystemService(NotificationManager.class);
            // getActiveNotifications lists this app's own posted notifications; they are collected
            // first and cancelled in a second loop.
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            ArrayList<StatusBarNotification> toCancel = new ArrayList<>();
            for (StatusBarNotification notification : activeNotifications) {
              // 7301 is the date notification, which stays
              if (notification.getId() != 7301) {
                toCancel.add(notification);
              }
            }
            for (StatusBarNotification statusBarNotification : toCancel) {
              // Both tag and id are passed because social notifications are posted with the id
              // string as tag, and a cancel by id alone would not match them.
              notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
            }
            result.success(null);
            return;
          case "showSocial":
            String id = (String) methodCall.argument("id");
            if (id == null) {
              id = "zaldevel";
            }
            // A missing title falls back to "Zaldevel"; a missing body becomes an empty string.
            String title = (String) methodCall.argument("title");
            if (title != null) {
              appName = title;
            }
            String body = (String) methodCall.argument("body");
            if (body == null) {
              body = "";
            }
            // When posting is not allowed, nothing is shown, yet the call still succeeds with
            // null.
            if (NotificationHelper.canPost(mainActivity)) {
              NotificationHelper.ensureChannel(mainActivity);
              Notification.Builder builder = NotificationBuilderFactory.create(mainActivity).setSmallIcon(R.drawable.zaldevel_notification_icon).setColor(Color.rgb(108, 76, 241)).setContentTitle(appName).setContentText(body);
              // Tapping opens MainActivity with the "notifications" launch action.
              builder.setStyle(new Notification.BigTextStyle().bigText(body));
              // The PendingIntent request code is id.hashCode(), so each social id keeps its own
              // intent; FLAG_UPDATE_CURRENT refreshes the extras of a matching one, and
              // FLAG_IMMUTABLE is required for PendingIntents from API 31.
              Notification notification = builder.setAutoCancel(true).setVisibility(Notification.VISIBILITY_PRIVATE).setContentIntent(PendingIntent.getActivity(mainActivity, id.hashCode(), new Intent(mainActivity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("zaldevel_notification_action", "notifications"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
              // The tag is the id and the number is fixed at 7302, so posting twice with id
              // "zaldevel" replaces the first notification, while a different id adds a second
              // one.
              mainActivity.getSystemService(NotificationManager.class).notify(id, 7302, notification);
            }
            result.success(null);
            return;
          case "setDateEnabled":
            Object enabledArg = methodCall.arguments;
            // Only a Boolean true argument enables; null, false or any other value such as the
            // string "true" stores false.
            boolean enabled = enabledArg != null ? enabledArg.equals(true) : false;
            mainActivity.getSharedPreferences("zaldevel_notifications", Activity.MODE_PRIVATE).edit().putBoolean("date_enabled", enabled).apply();
            // AlarmManager.cancel only finds an alarm whose PendingIntent matches in request code,
            // component and action. The 7301 broadcast with "zaldevel.DATE_REFRESH" must stay
            // identical to the one used when scheduling.
            if (enabled) {
              NotificationHelper.refreshDateNotification(mainActivity);
            } else {
              mainActivity.getSystemService(NotificationManager.class).cancel(7301);
              mainActivity.getSystemService(AlarmManager.class).cancel(NotificationHelper.dateRefreshIntent(mainActivity));
            }
            result.success(NotificationHelper.getStatus(mainActivity));
            return;
        }
        result.notImplemented();
        return;
      }
      case 1: {
        String method = methodCall.method;
        Uri pickData = null;
        switch (method) {
          case "pickContacts":
            ContactsChannelState pickState = mainActivity.contactsChannelState;
            if (pickState != null) {
              String action;
              // A pick already waiting on activityResult is refused with status "busy" instead of
              // replacing the stored result.
              if (pickState.activityResult != null) {
                result.success(Collections.singletonMap("status", "busy"));
                return;
              }
              // From SDK 37 the dedicated contact picker is used with multiple selection up to 100
              // contacts and phone data requested; below it, the generic PICK action on the phone
              // content URI is used.
              if (Build.VERSION.SDK_INT >= 37) {
                action = "android.provider.action.PICK_CONTACTS";
              } else {
                action = "android.intent.action.PICK";
                pickData = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
              }
              Intent intent = new Intent(action, pickData);
              if (Build.VERSION.SDK_INT >= 37) {
                String[] dataFields = new String[]{"vnd.android.cursor.item/phone_v2"};
                intent.putStringArrayListExtra("android.provider.extra.PICK_CONTACTS_REQUESTED_DATA_FIELDS", new ArrayList<>(new StringArrayList(dataFields)));
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.putExtra("android.provider.extra.PICK_CONTACTS_SELECTION_LIMIT", 100);
              }
              try {
                // The result is stored before launching so the activity result for request code
                // 4312 can find it; if the launch throws, it is cleared so later picks are not
                // refused as busy.
                pickState.activityResult = result;
                pickState.activity.startActivityForResult(intent, 4312);
                return;
              } catch (Exception e) {
                pickState.activityResult = null;
                result.success(Collections.singletonMap("status", "unavailable"));
                return;
              }
            }
            return;
          case "shareInvite":
            ContactsChannelState shareState = mainActivity.contactsChannelState;
            if (shareState != null) {
              String text = (String) methodCall.argument("text");
              String title = (String) methodCall.argument("title");
              if (text != null) {
                try {
                  // Null or blank text skips the share and falls through to success(false); a
                  // missing title gives the subject "Zaldevel" but leaves the chooser title null.
                  if (!StringsKt.isBlank(text)) {
                    Intent sendIntent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text);
                    shareState.activity.startActivity(Intent.createChooser(sendIntent.putExtra("android.intent.extra.SUBJECT", title != null ? title : "Zaldevel"), title));
                    result.success(true);
                    return;
                  }
                } catch (Exception e2) {
                  result.success(false);
                  return;
                }
              }
              result.success(false);
              return;
            }
            return;
          case "readAllContacts":
            ContactsChannelState readState = mainActivity.contactsChannelState;
            if (readState != null) {
              if (readState.permissionResult != null) {
                result.success(Collections.singletonMap("status", "busy"));
                return;
              }
              // Storing the result before the permission check marks the read as busy on both
              // paths, whether the permission dialog opens or reading starts at once.
              readState.permissionResult = result;
              if (readState.activity.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                readState.activity.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 4313);
                return;
              }
              MethodResult methodResult = readState.permissionResult;
              if (methodResult == null) {
                return;
              }
              // The stored result is handed to ContactsReader, which runs on the state's executor;
              // this method returns without answering.
              readState.executor.execute(new ContactsReader(readState, methodResult, 0));
            }
            return;
        }
        result.notImplemented();
        return;
      }
      case 2: {
        String name = methodCall.method;
        if (name.equals("detect")) {
          LocationFetcher locationFetcher = mainActivity.locationFetcher;
          if (locationFetcher != null) {
            // Flags count only when the argument is exactly Boolean.TRUE; missing or non-Boolean
            // values read as false.
            boolean ask = Intrinsics.areEqual(methodCall.argument("ask"), Boolean.TRUE);
            boolean retry = Intrinsics.areEqual(methodCall.argument("retry"), Boolean.TRUE);
            if (locationFetcher.pendingResult != null) {
              result.success(Collections.singletonMap("status", "busy"));
            } else {
              locationFetcher.pendingResult = result;
              // Each accepted detect increments requestId, giving every request its own number.
              locationFetcher.requestId++;
              if (locationFetcher.activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                SharedPreferences prefs = locationFetcher.activity.getSharedPreferences("zaldevel_region", Activity.MODE_PRIVATE);
                // Only ask once unless the caller explicitly retries
                if (!ask || (prefs.getBoolean("asked", false) && !retry)) {
                  LocationFetcher.postStatus(locationFetcher, "permissionDenied", 0, 6);
                } else {
                  prefs.edit().putBoolean("asked", true).apply();
                  locationFetcher.activity.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 4207);
                }
              } else {
                locationFetcher.requestLocation();
              }
            }
          }
          return;
        } else if (name.equals("openSettings")) {
          LocationFetcher locationFetcher = mainActivity.locationFetcher;
          if (locationFetcher != null) {
            // A true argument opens the system location settings, while any other value opens this
            // app's details page built from its package URI.
            boolean locationSettings = Intrinsics.areEqual(methodCall.arguments, Boolean.TRUE);
            Intent settingsIntent;

            if (locationSettings) {
              settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            } else {
              settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + locationFetcher.activity.getPackageName()));
            }

            locationFetcher.activity.startActivity(settingsIntent);
          }
          // Answers null even when locationFetcher is null and no settings screen was opened.
          result.success(null);
          return;
        }
        result.notImplemented();
        return;
      }
      default: {
        Object args = methodCall.arguments;
        String method = methodCall.method;
        switch (method) {
          case "sync":
            // Only a String payload is accepted, and anything else is rejected with
            // "invalid_payload".
            String snapshot = args instanceof String ? (String) args : null;
            if (snapshot == null) {
              result.error("invalid_payload", "Missing widget data", null);
              return;
            }
            // The snapshot is written before the widgets and the date notification are refreshed;
            // apply updates the in-memory preferences at once and writes to disk later.
            mainActivity.getSharedPreferences("zaldevel_widgets", Activity.MODE_PRIVATE).edit().putString("snapshot", snapshot).apply();
            WidgetUpdater.updateWidgets(mainActivity);
            NotificationHelper.refreshDateNotification(mainActivity);
            result.success(null);
            return;
          case "takeLaunchAction":
            result.success(mainActivity.getIntent().getStringExtra("zaldevel_widget_action"));
            mainActivity.getIntent().removeExtra("zaldevel_widget_action");
            return;
          case "pin":
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mainActivity);
            // Pinning needs API 26 and a launcher that supports pin requests; otherwise the answer
            // is false without a request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
              if (args instanceof String) {
                widgetType = (String) args;
              }
              // DateWidget is the fallback: a null, non-String or unknown type such as "weekly"
              // pins DateWidget, while "notes" maps to NotesWidget.
              Class cls = DateWidget.class;
              if (widgetType != null) {
                switch (widgetType) {
                  case "clock":
                    cls = ClockWidget.class;
                    break;
                  case "month":
                    cls = MonthWidget.class;
                    break;
                  case "events":
                    cls = EventsWidget.class;
                    break;
                  case "notes":
                    cls = NotesWidget.class;
                    break;
                  case "monthEvents":
                    cls = MonthEventsWidget.class;
                    break;
                }
              }
              result.success(WidgetPinner.requestPin(appWidgetManager, new ComponentName(mainActivity, cls)));
              return;
            }
            result.success(false);
            return;
        }
        result.notImplemented();
        return;
      }
    }
  }
}
