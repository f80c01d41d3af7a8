/*
 * Checks that MainActivity opens its four channels in a fixed order and that each channel answers
 * a call with null arguments.
 */
package zaldevel.calendar.world;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void opensFourChannelsThatAnswer() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The order of the key set is asserted, so registration order matters.
    assertEquals(Arrays.asList("zaldevel/notifications", "zaldevel/contacts", "zaldevel/region", "zaldevel/widgets"), Arrays.asList(activity.channels.keySet().toArray()));
    // each channel answers by its own part
    assertEquals(false, ((Map<?, ?>) Answer.call(activity, "notifications", "status", null).value).get("granted"));
    assertEquals(false, Answer.call(activity, "contacts", "shareInvite", null).value);
    // region has no "sync" method, while widgets rejects sync without a payload.
    assertEquals("notImplemented", Answer.call(activity, "region", "sync", null).error);
    assertEquals("invalid_payload", Answer.call(activity, "widgets", "sync", null).error);
  }
}
