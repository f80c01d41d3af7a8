/*
 * Refreshes app state through AppHelper.refreshAll on every broadcast, whatever the intent's
 * action or extras.
 */
package zaldevel.calendar.world.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppHelper;

public final class DateNotificationReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    AppHelper.refreshAll(context);
  }
}
