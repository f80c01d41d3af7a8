/*
 * Tests, under Robolectric, the preferences codec and two suspending calls against the prefs file.
 * Outcome acts as the caller's continuation: each call must return COROUTINE_SUSPENDED, then
 * resume Outcome with its result, which await waits for. Values are put into the same file that
 * OPTIONS names, so the calls see them.
 */
package io.flutter.plugins.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesBackend;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
  /**
   * Names the prefs file, the same file the preferences field opens.
   */
  private static final SharedPreferencesPigeonOptions OPTIONS = new SharedPreferencesPigeonOptions("prefs", false);
  private final Context context = RuntimeEnvironment.getApplication();
  private final SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);

  /** A plain completion that keeps the outcome it is resumed with. */
  private static final class Outcome implements Continuation<Object> {
    /**
     * Lets the test thread block until resumeWith is called, from whatever thread that happens on.
     */
    final CompletableFuture<Object> value = new CompletableFuture<>();

    @Override
    public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
      // The result is stored as given, so await returns exactly what the call resumed with.
      value.complete(result);
    }

    Object await(Object returned) throws Exception {
      // A call that returned its value directly instead of suspending fails here.
      assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), returned);
      // A call that never resumes fails with TimeoutException after five seconds instead of
      // hanging the test.
      return value.get(5, TimeUnit.SECONDS);
    }
  }

  private static Object roundTrip(Object value) {
    // Writes the value with the codec, then reads it back from the written bytes wrapped in a
    // ByteBuffer.
    PreferencesCodec codec = new PreferencesCodec();
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    codec.writeValue(stream, value);
    return codec.readValue(ByteBuffer.wrap(stream.toByteArray()));
  }

  @Test
  public void codecReadsBackEachTypeAndNullForAnUnknownRaw() {
    // An enum value comes back as the same constant, and the data classes come back with equal
    // toList forms.
    assertSame(StringListLookupResultType.JSON_ENCODED, roundTrip(StringListLookupResultType.JSON_ENCODED));
    assertEquals(OPTIONS.toList(), ((SharedPreferencesPigeonOptions) roundTrip(OPTIONS)).toList());
    StringListResult result = new StringListResult("[\"a\"]", StringListLookupResultType.PLAIN_STRING);
    assertEquals(result.toList(), ((StringListResult) roundTrip(result)).toList());

    // A hand-built payload of one tag byte followed by the long 7 as the codec writes it; reading
    // it back must give null instead of throwing.
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(129);
    new PreferencesCodec().writeValue(stream, 7L);
    assertNull(new PreferencesCodec().readValue(ByteBuffer.wrap(stream.toByteArray())));
  }

  @Test
  public void getBoolReadsTheStoredValueOrNull() throws Exception {
    // commit writes synchronously, so the value is stored before the call reads it.
    preferences.edit().putBoolean("on", true).commit();
    SharedPreferencesAsyncApiRegistrar api = new SharedPreferencesAsyncApiRegistrar(context);
    Outcome on = new Outcome();
    assertEquals(true, on.await(api.getBool("on", OPTIONS, on)));
    Outcome absent = new Outcome();
    // A key that was never stored resumes with null, not false.
    assertNull(absent.await(api.getBool("absent", OPTIONS, absent)));
  }

  @Test
  public void clearRemovesTheAllowListOrEverything() throws Exception {
    // Three keys of three types, so the test can show that clearing keeps the one left off the
    // list.
    preferences.edit().putBoolean("a", true).putString("b", "x").putLong("c", 1).commit();
    PreferencesBackend backend = new PreferencesBackend(context);
    Outcome some = new Outcome();
    // Clearing with a list removes only the listed keys and resumes with Unit.
    assertSame(Unit.INSTANCE, some.await(backend.clear(List.of("a", "b"), OPTIONS, some)));
    // putLong stored c as a long, so getAll reports 1L.
    assertEquals(Map.of("c", 1L), preferences.getAll());
    Outcome all = new Outcome();
    // A null list clears every key in the file.
    all.await(backend.clear(null, OPTIONS, all));
    assertEquals(Map.of(), preferences.getAll());
  }
}
