/*
 * Exercises the region channel: detect geocodes a recent last-known fix, waits for a fresh one
 * when the fix is old, times out, reports why it cannot, and asks for the coarse location
 * permission; openSettings picks a settings page. A shadow Geocoder turns any location into
 * country DE while present, and each detect idles the main looper so posted work runs.
 */
package zaldevel.calendar.world;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegionTest.BerlinGeocoder.class)
public class RegionTest {
  private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
  private static final Map<String, Object> GERMANY = Map.of("status", "ok", "countryCode", "DE");
  private final Application app = RuntimeEnvironment.getApplication();
  private final LocationManager locations = app.getSystemService(LocationManager.class);
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void start() {
    shadowOf(locations).setLocationEnabled(true);
    shadowOf(locations).setProviderEnabled("network", true);
    // present is static and outlives a test, so it is reset before each one.
    BerlinGeocoder.present = true;
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  /** The device's geocoder: a German address for any place, while it is present. */
  @Implements(Geocoder.class)
  public static class BerlinGeocoder {
    static boolean present;

    @Implementation
    protected static boolean isPresent() {
      return present;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
      Address berlin = new Address(Locale.US);
      berlin.setCountryCode("DE");
      listener.onGeocode(List.of(berlin));
    }
  }

  private Answer detect(boolean ask, boolean retry) {
    Answer answer = Answer.call(activity, "region", "detect", Map.of("ask", ask, "retry", retry));
    // Idling runs whatever the call posted to the main looper, so an immediate answer is in place
    // on return.
    shadowOf(getMainLooper()).idle();
    return answer;
  }

  private static Location fix(long ageMillis) {
    Location location = new Location("network");
    location.setLatitude(52.52);
    location.setLongitude(13.40);
    // The age is in milliseconds and the clock in nanoseconds, so 60_000 ms becomes 60_000_000_000
    // ns before now.
    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - ageMillis * 1_000_000L);
    return location;
  }

  @Test
  public void detectGeocodesARecentFix() {
    shadowOf(app).grantPermissions(COARSE);
    shadowOf(locations).setLastKnownLocation("network", fix(60_000));
    // A fix 60 s old is used as it is.
    assertEquals(GERMANY, detect(false, false).value);
  }

  @Test
  public void detectWaitsForTheCurrentLocationWhenTheFixIsOld() {
    shadowOf(app).grantPermissions(COARSE);
    shadowOf(locations).setLastKnownLocation("network", fix(600_000));
    // A fix ten minutes old is not, so detect waits; a second detect in the meantime is busy, and
    // the simulated fresh fix answers the first.
    Answer waiting = detect(false, false);
    assertFalse(waiting.answered);
    assertEquals(Map.of("status", "busy"), detect(false, false).value);
    shadowOf(locations).simulateLocation(fix(0));
    shadowOf(getMainLooper()).idle();
    assertEquals(GERMANY, waiting.value);
  }

  @Test
  public void detectTimesOutAfter14Seconds() {
    shadowOf(app).grantPermissions(COARSE);
    Answer waiting = detect(false, false);
    // With no fix at all, the wait ends only by timeout: still unanswered after 13 s, answered at
    // 14 s.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(13));
    assertFalse(waiting.answered);
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(Map.of("status", "timeout"), waiting.value);
  }

  @Test
  public void detectTellsWhyItCannot() {
    shadowOf(app).grantPermissions(COARSE);
    shadowOf(locations).setLastKnownLocation("network", fix(0));
    BerlinGeocoder.present = false;
    assertEquals(Map.of("status", "unavailable"), detect(false, false).value);
    shadowOf(locations).setLocationEnabled(false);
    // Location off is reported even while the geocoder is also absent, so that check wins over the
    // geocoder one.
    assertEquals(Map.of("status", "locationOff"), detect(false, false).value);
  }

  @Test
  public void detectAsksOnceUnlessRetried() {
    // Without ask, a missing permission answers permissionDenied with no prompt.
    assertEquals(Map.of("status", "permissionDenied"), detect(false, false).value);
    Answer asked = detect(true, false);
    assertEquals(4207, shadowOf(activity).getLastRequestedPermission().requestCode);
    activity.onRequestPermissionsResult(4207, new String[]{COARSE}, new int[]{-1});
    shadowOf(getMainLooper()).idle();
    assertEquals(Map.of("status", "permissionDenied"), asked.value);
    // After a denial, asking again without retry answers at once; retry makes a new request, seen
    // as a different last request.
    assertEquals(Map.of("status", "permissionDenied"), detect(true, false).value);
    PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
    detect(true, true);
    assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
  }

  @Test
  public void detectLocatesOnTheGrant() {
    shadowOf(locations).setLastKnownLocation("network", fix(0));
    Answer asked = detect(true, false);
    shadowOf(app).grantPermissions(COARSE);
    // After the grant, the activity takes the last fix and geocodes it.
    activity.onRequestPermissionsResult(4207, new String[]{COARSE}, new int[]{0});
    shadowOf(getMainLooper()).idle();
    assertEquals(GERMANY, asked.value);
  }

  @Test
  public void openSettingsPicksTheSettingsPage() {
    Answer.call(activity, "region", "openSettings", true);
    assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    Answer.call(activity, "region", "openSettings", null);
    // true opens the location source settings; otherwise the app details page for this package
    // opens.
    assertEquals("package:zaldevel.calendar.world", shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void destroyAnswersUnavailable() {
    shadowOf(app).grantPermissions(COARSE);
    Answer waiting = detect(false, false);
    controller.destroy();
    shadowOf(getMainLooper()).idle();
    // Destroy answers a waiting detect with unavailable once the posted work has run.
    assertEquals(Map.of("status", "unavailable"), waiting.value);
  }
}
