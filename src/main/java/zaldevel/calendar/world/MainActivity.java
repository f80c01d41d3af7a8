/*
 * Registers four named platform channels and routes Android callbacks back to waiting channel
 * calls. Notification and widget actions that arrive in new intents are forwarded as "open" calls.
 * Results for request codes 4312, 4207, 4313 and 4314 either complete the matching pending
 * MethodResult or start work on an executor. onDestroy answers the pending calls it holds and then
 * shuts the executors down.
 */
package zaldevel.calendar.world;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;

import unnamed.BaseActivity;
import unnamed.ContactsChannelState;
import unnamed.ContactsReader;
import unnamed.ActionEventEmitter;
import unnamed.AppHelper;
import unnamed.LocationFetcher;
import unnamed.MethodResult;
import unnamed.NotificationHelper;
import unnamed.PlatformChannelHandler;
import unnamed.UriResultTask;

public final class MainActivity extends BaseActivity {
  public static final int DEFAULT_VALUE;
  public ActionEventEmitter notificationEvents;
  public ActionEventEmitter widgetEvents;
  /**
   * Answered with NotificationHelper.getStatus after request 4314 or in onDestroy, then cleared so
   * it is answered once.
   */
  public MethodResult pendingResult;
  public LocationFetcher locationFetcher;
  public ContactsChannelState contactsChannelState;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    locationFetcher = new LocationFetcher(this);
    contactsChannelState = new ContactsChannelState(this);
    // Only the notification and widget emitters go into fields, because onNewIntent pushes calls
    // through them. Handler indices 0 to 3 pair with the channels in order.
    notificationEvents = new ActionEventEmitter(this, "zaldevel/notifications");
    notificationEvents.setMethodCallHandler(new PlatformChannelHandler(this, 0));
    new ActionEventEmitter(this, "zaldevel/contacts").setMethodCallHandler(new PlatformChannelHandler(this, 1));
    new ActionEventEmitter(this, "zaldevel/region").setMethodCallHandler(new PlatformChannelHandler(this, 2));
    widgetEvents = new ActionEventEmitter(this, "zaldevel/widgets");
    widgetEvents.setMethodCallHandler(new PlatformChannelHandler(this, 3));
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so getIntent returns this one.
    setIntent(intent);

    String action = intent.getStringExtra("zaldevel_notification_action");
    if (action != null) {
      if (notificationEvents != null) {
        notificationEvents.invokeMethod("open", action, null);
      }
      // The extra is removed even when no emitter exists, so a later read of this intent does not
      // see the action again.
      intent.removeExtra("zaldevel_notification_action");
    }
    String widgetAction = intent.getStringExtra("zaldevel_widget_action");
    if (widgetAction != null) {
      if (widgetEvents != null) {
        widgetEvents.invokeMethod("open", widgetAction, null);
      }
      intent.removeExtra("zaldevel_widget_action");
    }
  }

  @Override
  public final void onDestroy() {
    if (pendingResult != null) pendingResult.success(NotificationHelper.getStatus(this));
    pendingResult = null;
    ContactsChannelState requests = contactsChannelState;
    if (requests != null) {
      if (requests.permissionResult != null)
        requests.permissionResult.success(Collections.singletonMap("status", "cancelled"));
      requests.permissionResult = null;
      if (requests.activityResult != null)
        requests.activityResult.success(Collections.singletonMap("status", "cancelled"));
      requests.activityResult = null;
      // Pending results are answered before shutdownNow, which drops queued tasks and interrupts
      // running ones.
      requests.executor.shutdownNow();
    }
    if (locationFetcher != null) {
      // 6 is the default-argument mask for the trailing parameters
      LocationFetcher.postStatus(locationFetcher, "unavailable", 0, 6);
      locationFetcher.executor.shutdownNow();
    }
    super.onDestroy();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ContactsChannelState requests = contactsChannelState;
    // Only request code 4312 is handled here, and other codes leave the pending activity result as
    // it is.
    if (requests == null || requestCode != 4312) return;
    MethodResult result = requests.activityResult;
    if (result == null) return;
    Uri uri = data != null ? data.getData() : null;
    // For example, RESULT_OK with a null Intent still reports cancelled, because there is no Uri
    // to read.
    if (resultCode != RESULT_OK || uri == null) {
      requests.activityResult = null;
      result.success(Collections.singletonMap("status", "cancelled"));
      return;
    }
    // activityResult is not cleared on this path, and the task receives both the state and the
    // result.
    requests.executor.execute(new UriResultTask(uri, requests, result, 0));
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (locationFetcher != null && requestCode == 4207) {
      if (locationFetcher.pendingResult != null) {
        // An empty grantResults, as from an interrupted request, counts as denied.
        Integer grantResultNum = grantResults.length == 0 ? null : grantResults[0];
        // Only the first grant result is checked. A grant retries the location request, and
        // anything else posts permissionDenied.
        if (grantResultNum == null || grantResultNum != PackageManager.PERMISSION_GRANTED) {
          LocationFetcher.postStatus(locationFetcher, "permissionDenied", 0, 6);
        } else locationFetcher.requestLocation();
      }
    }
    ContactsChannelState requests = contactsChannelState;
    if (requests != null && requestCode == 4313) {
      Integer grantResultNum = grantResults.length == 0 ? null : grantResults[0];
      if (grantResultNum == null || grantResultNum != PackageManager.PERMISSION_GRANTED) {
        if (requests.permissionResult != null) {
          requests.permissionResult.success(Collections.singletonMap("status", "denied"));
        }
        requests.permissionResult = null;
      } else {
        MethodResult result = requests.permissionResult;
        if (result != null) {
          // On a grant, permissionResult stays set and the contacts read runs on the executor with
          // it.
          requests.executor.execute(new ContactsReader(requests, result, 0));
        }
      }
    }
    // Checked on its own rather than in an else chain. It refreshes app state through
    // AppHelper.refreshAll before reporting the notification status.
    if (requestCode == 4314) {
      AppHelper.refreshAll(this);
      if (pendingResult != null) pendingResult.success(NotificationHelper.getStatus(this));
      pendingResult = null;
    }
  }
}
