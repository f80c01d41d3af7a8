/*
 * Exercises the contacts channel of MainActivity: reading all phone entries with and without the
 * contacts permission, picking one entry, sharing an invite, and cancelling on destroy. A fake
 * provider registered under the contacts authority supplies the rows. settle waits on the
 * channel's executor and the main looper, so asynchronous answers have arrived before the
 * assertions run.
 */
package zaldevel.calendar.world;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
  private static final String READ = "android.permission.READ_CONTACTS";
  /**
   * The answer expected when the provider returns both rows, in provider order.
   */
  private static final Map<String, Object> BOTH = Map.of("status", "ok", "contacts", List.of(Map.of("name", "Ada", "phone", "+4930"), Map.of("name", "Bo", "phone", "+4940")));
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  /** The device's contacts provider: two phone entries, or the one whose id ends the uri. */
  public static final class Contacts extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      // A uri ending in "2" skips Ada and one ending in "1" skips Bo; any other uri, such as the
      // phone table, gets both. The rows assume a two-column projection with the name first.
      if (!uri.getLastPathSegment().equals("2")) cursor.addRow(new Object[]{"Ada", "+4930"});
      if (!uri.getLastPathSegment().equals("1")) cursor.addRow(new Object[]{"Bo", "+4940"});
      return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  @Before
  public void start() {
    // Registered before the activity starts, so its queries to the contacts authority reach this
    // provider.
    Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  private Answer call(String method, Object arguments) {
    return Answer.call(activity, "contacts", method, arguments);
  }

  private void settle() throws Exception {
    // An empty task submitted and awaited returns once the tasks ahead of it have run, given that
    // the executor runs tasks in order; idling the main looper then delivers answers posted back
    // from that work.
    activity.contactsChannelState.executor.submit(() -> { }).get();
    shadowOf(getMainLooper()).idle();
  }

  @Test
  public void readAllContactsReadsEveryPhoneEntry() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    Answer read = call("readAllContacts", null);
    settle();
    assertEquals(BOTH, read.value);
    // After a direct read, no permission result is left pending.
    assertEquals(null, activity.contactsChannelState.permissionResult);
  }

  @Test
  public void readAllContactsAsksFirstAndIsDenied() {
    Answer denied = call("readAllContacts", null);
    // Without the permission, the call prompts with code 4313 and leaves the first call
    // unanswered; a second call in the meantime gets busy at once.
    assertEquals(4313, shadowOf(activity).getLastRequestedPermission().requestCode);
    assertEquals(Map.of("status", "busy"), call("readAllContacts", null).value);
    // -1 is PackageManager.PERMISSION_DENIED, which answers the waiting call with denied.
    activity.onRequestPermissionsResult(4313, new String[]{READ}, new int[]{-1});
    assertEquals(Map.of("status", "denied"), denied.value);
  }

  @Test
  public void readAllContactsReadsOnTheGrant() throws Exception {
    Answer granted = call("readAllContacts", null);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    // 0 is PERMISSION_GRANTED; the read then runs on the executor, so the answer only arrives
    // after settle.
    activity.onRequestPermissionsResult(4313, new String[]{READ}, new int[]{0});
    settle();
    assertEquals(BOTH, granted.value);
  }

  @Test
  public void pickContactsReadsThePickedEntry() throws Exception {
    Answer picked = call("pickContacts", null);
    IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    assertEquals(Phone.CONTENT_URI, pick.intent.getData());
    assertEquals(4312, pick.requestCode);
    assertEquals(Map.of("status", "busy"), call("pickContacts", null).value);
    // The picked uri ends in "2", so the provider returns only Bo's row.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "2")));
    settle();
    assertEquals(Map.of("status", "ok", "contacts", List.of(Map.of("name", "Bo", "phone", "+4940"))), picked.value);

    Answer cancelled = call("pickContacts", null);
    // A cancelled pick is answered at once, with no executor work to wait for.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertEquals(Map.of("status", "cancelled"), cancelled.value);
  }

  @Test
  public void shareInviteStartsTheChooserForText() {
    assertEquals(true, call("shareInvite", Map.of("text", "Join me", "title", "Invite")).value);
    Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    assertEquals("Join me", send.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals("Invite", send.getStringExtra(Intent.EXTRA_SUBJECT));
    // Blank or missing text is answered false.
    assertEquals(false, call("shareInvite", Map.of("text", "  ")).value);
    assertEquals(false, call("shareInvite", Map.of()).value);
  }

  @Test
  public void destroyCancelsWaitingCalls() {
    Answer read = call("readAllContacts", null);
    Answer pick = call("pickContacts", null);
    // Destroy answers both waiting calls with cancelled and shuts down the channel's executor.
    controller.destroy();
    assertEquals(Map.of("status", "cancelled"), read.value);
    assertEquals(Map.of("status", "cancelled"), pick.value);
    assertTrue(activity.contactsChannelState.executor.isShutdown());
  }
}
