package zaldevel.calendar.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void opensFourChannelsThatAnswer() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    assertEquals(Arrays.asList("zaldevel/notifications", "zaldevel/contacts", "zaldevel/region", "zaldevel/widgets"), Arrays.asList(activity.channels.keySet().toArray()));
    for (String channel : new String[]{"notifications", "contacts", "region", "widgets"}) {
      assertEquals("notImplemented", Answer.call(activity, channel, "nothing", null).error);
    }
    assertTrue(activity.hasWindowFocus());
  }
}
