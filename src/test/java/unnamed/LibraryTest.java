/*
 * Round-trips small library types through a Parcel, drives a stream-backed random-access reader,
 * lays out a gravity-based view group, forwards surface callbacks, and builds font weights and a
 * biometric prompt, all under Robolectric. Parcelable types go through reread, which writes and
 * reads back within one parcel, so each assertion checks what survives that trip.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static <T> T reread(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    // Writing leaves the position at the end of the data; rewinding to 0 lets the creator read
    // from the first byte written instead of past the data.
    parcel.setDataPosition(0);
    return creator.createFromParcel(parcel);
  }

  @Test
  public void activityResultHolderReadsBackAndNamesItsCode() {
    ActivityResultHolder read = reread(new ActivityResultHolder(new Intent("pick").putExtra("n", 3), Activity.RESULT_OK), ActivityResultHolder.CREATOR);
    assertEquals(Activity.RESULT_OK, read.resultCode);
    assertEquals(3, read.data.getIntExtra("n", 0));
    // A null Intent must come back as null, and a code with no name, such as 5, is printed as its
    // number.
    ActivityResultHolder none = reread(new ActivityResultHolder(null, 5), ActivityResultHolder.CREATOR);
    assertNull(none.data);
    assertEquals("ActivityResult{resultCode=5, data=null}", none.toString());
    // Codes 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK, so toString prints their names
    // instead of the numbers.
    assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", new ActivityResultHolder(null, 0).toString());
    assertEquals(true, read.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent"));
  }

  @Test
  public void parcelableBundleReadsBackItsValues() {
    Bundle bundle = new Bundle();
    bundle.putString("city", "Berlin");
    bundle.putInt("year", 2026);
    Bundle read = reread(new ParcelableBundle(bundle), ParcelableBundle.CREATOR).bundle;
    assertEquals("Berlin", read.getString("city"));
    assertEquals(2026, read.getInt("year"));
  }

  @Test
  public void inputStreamDataSourceReadsAtAnyPosition() {
    InputStreamDataSource source = new InputStreamDataSource(new SeekableStream(new ByteArrayInputStream(new byte[]{0, 1, 2, 3, 4, 5, 6, 7})));
    byte[] buffer = new byte[3];
    // Reading 3 bytes at position 4 of the eight-byte stream gives 4, 5, 6; the next read goes
    // back to position 1, so the source must seek backwards as well as forwards.
    assertEquals(3, source.readAt(4, buffer, 0, 3));
    assertArrayEquals(new byte[]{4, 5, 6}, buffer);
    assertEquals(2, source.readAt(1, buffer, 0, 2));
    // Only the first two slots are overwritten, so the 6 from the previous read stays in the
    // third.
    assertArrayEquals(new byte[]{1, 2, 6}, buffer);
    // Position 8 is the end of the stream, so nothing is read and -1 comes back; a zero length
    // returns 0 instead.
    assertEquals(-1, source.readAt(8, buffer, 0, 3));
    assertEquals(0, source.readAt(2, buffer, 0, 0));
  }

  @Test
  public void layoutGroupPlacesChildrenByGravityAndOffset() {
    LayoutGroup group = new LayoutGroup(context);
    View child = new View(context);
    WindowManager.LayoutParams params = new WindowManager.LayoutParams(40, 20);
    params.gravity = Gravity.BOTTOM | Gravity.END;
    params.x = 5;
    params.y = 10;
    group.addView(child, params);
    group.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    group.layout(0, 0, 200, 100);
    // the child measures at most the group's size, so it is 200 by 100 here
    assertEquals(-5, child.getLeft());
    assertEquals(195, child.getRight());
    assertEquals(90, child.getBottom());
  }

  @Test
  public void surfaceCallbackForwardsEventsAndRunsRedrawAfterTheFrame() {
    List<String> events = new ArrayList<>();
    SurfaceHolder.Callback listener = new SurfaceHolder.Callback() {
      @Override public void surfaceCreated(SurfaceHolder holder) { events.add("created"); }
      @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { events.add("changed " + width); }
      @Override public void surfaceDestroyed(SurfaceHolder holder) { events.add("destroyed"); }
    };
    List<Runnable> frameTasks = new ArrayList<>();
    // Frame tasks are collected in a list rather than run, so the test decides when the next frame
    // happens.
    SurfaceCallback callback = new SurfaceCallback(listener, new SurfaceHostView(context), frameTasks::add);
    callback.surfaceCreated(null);
    callback.surfaceChanged(null, 0, 320, 240);
    callback.surfaceDestroyed(null);
    callback.surfaceRedrawNeededAsync(null, () -> events.add("redrawn"));
    // The three lifecycle events reach the listener at once, but the redraw completion waits for
    // the frame, so "redrawn" is still absent here.
    assertEquals(List.of("created", "changed 320", "destroyed"), events);
    frameTasks.get(0).run();
    assertEquals("redrawn", events.get(3));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void platformCompatSetsWeightsAndBuildsAPrompt() {
    // Native graphics mode lets Typeface report real weights; makeBold yields 600, and withWeight
    // keeps the weight it is given.
    assertEquals(600, PlatformCompat.makeBold(Typeface.DEFAULT).getWeight());
    assertEquals(300, PlatformCompat.withWeight(Typeface.DEFAULT, 300).getWeight());
    BiometricPrompt.Builder builder = PlatformCompat.newPromptBuilder(context).setTitle("Unlock");
    PlatformCompat.applyNegativeButton(builder, "Cancel", Executors.newSingleThreadExecutor(), (dialog, which) -> { });
    // The negative button text set through applyNegativeButton is read back from the built prompt.
    assertEquals("Cancel", builder.build().getNegativeButtonText());
  }
}
