/*
 * Checks runtime helpers built on Kotlin coroutines from Java: creating linked segments, a worker
 * whose suspending call resumes its caller, provider factories, a reflective accessor, scope and
 * empty-state text, and a tracker that keeps the lower of two timestamps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.junit.Test;

public class RuntimeTest {
  @Test
  public void createSegmentLinksToThePreviousOne() {
    PermitSegment first = (PermitSegment) SegmentCreator.CREATE_SEGMENT.invoke(0L, null);
    // The id may be passed as an Integer and still comes back as 1L, and the new segment points
    // back at the one passed in.
    PermitSegment second = (PermitSegment) SegmentCreator.CREATE_SEGMENT.invoke(1, first);
    assertEquals(1L, second.id);
    assertSame(first, second.prev);
    assertNull(first.prev);
  }

  @Test
  public void processResumesWhereItSuspendedAndHandsOnTheResult() throws Exception {
    CompletableFuture<Object> outcome = new CompletableFuture<>();
    Continuation<Object> plain = new Continuation<>() {
      @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
      @Override public void resumeWith(Object result) { outcome.complete(result); }
    };
    // the caller's own frame, which hands on what process gives back
    ContinuationImpl caller = new ContinuationImpl(plain) {
      @Override protected Object invokeSuspend(Object result) { return "worked: " + result; }
    };
    // The executor runs tasks inline, yet process still reports COROUTINE_SUSPENDED; the
    // supplier's 42 reaches the caller by resuming it, and its invokeSuspend turns that into
    // "worked: 42" and hands it to plain.
    Object returned = SuspendingWorker.process(new SuspendingWorker(Runnable::run, () -> 42), caller);
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), returned);
    // The timeout makes a continuation that is never resumed fail the test instead of hanging it.
    assertEquals("worked: 42", outcome.get(5, TimeUnit.SECONDS));
  }

  @Test
  public void providerFactoryRegistersWithTheRootOrGivesALazyRoot() {
    ServiceOwner owner = new ServiceOwner();
    // Kind 0 adds a registration to the root value's registry and returns it; kind 1 returns a
    // lazy value that is built once and is not the root's value.
    Object registration = new ProviderFactory(owner, 0).provide();
    assertTrue(owner.getRoot().getValue().registry.contains(registration));
    LazyValue<?> lazy = (LazyValue<?>) new ProviderFactory(owner, 1).provide();
    assertSame(lazy.getValue(), lazy.getValue());
    assertNotSame(owner.getRoot().getValue(), lazy.getValue());
  }

  @Test
  public void reflectiveAccessorDescribesItsReceiver() {
    ReflectiveAccessor accessor = new ReflectiveAccessor(new ArrayList<>(), List.class, "size", "size()I", 0);
    // Both describe and provide use the receiver's own class name, not the declared List type.
    assertEquals("ArrayList", accessor.describe());
    assertEquals("ArrayList", accessor.provide());
    assertSame(accessor, accessor.accessor());
  }

  @Test
  public void scopeHolderAndEmptyStateAnswerAsWritten() {
    CoroutineContext context = EmptyCoroutineContext.INSTANCE;
    assertEquals("CoroutineScope(coroutineContext=EmptyCoroutineContext)", new ScopeHolder(context).toString());
    assertSame(context, new ScopeHolder(context).getCoroutineContext());
    assertEquals("Empty{Active}", new EmptyState(true).toString());
    assertEquals("Empty{New}", new EmptyState(false).toString());
    assertFalse(new EmptyState(false).isActive());
    assertNull(new EmptyState(true).getList());
  }

  @Test
  public void minTimeTrackerKeepsTheLowerTime() {
    MinTimeTracker tracker = new MinTimeTracker();
    // early compares as lower and late as higher, whatever they are compared with.
    Timestamp early = other -> -1;
    Timestamp late = other -> 1;
    List<Timestamp> seen = new ArrayList<>();
    tracker.sink = (session, event) -> seen.add(tracker.minTime);
    tracker.minTime = early;
    // A later time leaves minTime unchanged; in the second track the earlier time replaces minTime
    // before the sink runs, so the sink sees early both times.
    tracker.track(null, () -> late);
    assertSame(early, tracker.minTime);
    tracker.minTime = late;
    tracker.track(null, () -> early);
    assertEquals(List.of(early, early), seen);
  }
}
