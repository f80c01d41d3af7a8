/*
 * Parses the lines of the calls file, sends them one at a time, and keeps each answer in a list at
 * the same index as its line, so the printout pairs every line with whatever answer had arrived by
 * the end. After each call, any new permission prompt is denied, and the executors and the main
 * looper are drained twice before the next line.
 */
package zaldevel.calendar.world;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import unnamed.ActionEventEmitter;
import unnamed.MethodCall;

/**
 * The start: the host's part and no more. Starts MainActivity in Robolectric, grants the permissions
 * named in -Dgrant (comma-separated), sends each line of the -Dcalls file, "channel method [JSON
 * argument]", to that channel's handler, answers each permission prompt as denied, lets the main looper
 * and the executors run, and prints each answer, then what the app sent to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() throws Exception {
    Application application = RuntimeEnvironment.getApplication();
    for (String permission : System.getProperty("grant", "").split(",")) {
      if (!permission.isBlank()) {
        // Short names get the platform prefix, so "READ_CONTACTS" becomes
        // "android.permission.READ_CONTACTS"; any name containing a dot is taken as a full name.
        shadowOf(application).grantPermissions(permission.contains(".") ? permission.trim() : "android.permission." + permission.trim());
      }
    }
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    List<String> lines = new ArrayList<>();
    List<Answer> answers = new ArrayList<>();
    PermissionsRequest lastRequest = null;
    for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
      // The split stops at three parts, so a JSON argument may contain spaces; a blank line leaves
      // an empty first part and is skipped.
      String[] parts = line.trim().split("\\s+", 3);
      if (parts[0].isEmpty()) {
        continue;
      }
      Object argument = parts.length > 2 ? plain(new JSONTokener(parts[2]).nextValue()) : null;
      lines.add(line.trim());
      // A line with only a channel sends an empty method name.
      answers.add(Answer.call(activity, parts[0], parts.length > 1 ? parts[1] : "", argument));
      PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
      // The shadow keeps returning the last request, so the identity check answers each new prompt
      // once and never again on later lines.
      if (request != null && request != lastRequest) {
        // The person at the prompt says no: what -Dgrant names is granted before the start.
        lastRequest = request;
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
      }
      // The second round lets work that the first round's main-thread callbacks queued on an
      // executor finish as well.
      for (int round = 0; round < 2; round++) {
        activity.contactsChannelState.executor.submit(() -> { }).get();
        activity.locationFetcher.executor.submit(() -> { }).get();
        shadowOf(getMainLooper()).idle();
      }
    }
    // The clock goes on past the region request's 14 s timeout, so that every call is answered.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
    for (int i = 0; i < lines.size(); i++) {
      System.out.println(lines.get(i) + " -> " + answers.get(i));
    }
    // Each channel's sent list holds the calls the app made towards Dart, printed after all
    // answers.
    for (ActionEventEmitter channel : activity.channels.values()) {
      for (MethodCall call : channel.sent) {
        System.out.println("to Dart on " + channel.name + ": " + call.method + " " + call.arguments);
      }
    }
  }

  /** The JSON argument as Dart's channel would hand it on: maps, lists and plain values. */
  private static Object plain(Object json) throws Exception {
    // A LinkedHashMap keeps keys in the order the JSONObject yields them, and JSONObject.NULL
    // becomes null, so {"a":[1,null]} turns into a map from "a" to the list [1, null].
    if (json instanceof JSONObject) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
        String key = keys.next();
        map.put(key, plain(((JSONObject) json).get(key)));
      }
      return map;
    }
    if (json instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) json).length(); i++) {
        list.add(plain(((JSONArray) json).get(i)));
      }
      return list;
    }
    return json == JSONObject.NULL ? null : json;
  }
}
