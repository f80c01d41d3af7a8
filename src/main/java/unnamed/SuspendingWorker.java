/*
 * Runs a supplier on an executor and resumes a Kotlin coroutine with its result. process follows
 * the continuation-passing shape of a Kotlin suspend function. On its first call it queues the
 * work and returns COROUTINE_SUSPENDED. When called again with a frame whose index is past 0, it
 * returns the frame's stored value instead of starting the work again.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs its work on an executor and hands the result to the suspended caller of process. */
public final class SuspendingWorker {
    public final Executor executor;
    public final Supplier<Object> work;

    public SuspendingWorker(Executor executor, Supplier<Object> work) {
        this.executor = executor;
        this.work = work;
    }

    /** The work's result, in the compiled form of a suspend function; completion is a frame. */
    public static Object process(SuspendingWorker worker, Continuation completion) {
        OwnerContinuation frame = null;
        // A frame with the sign bit set in stateFlags is being re-entered, so the bit is cleared
        // and the frame reused; otherwise a new frame wraps completion.
        if (completion instanceof OwnerContinuation && (((OwnerContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
            frame = (OwnerContinuation) completion;
            frame.stateFlags -= Integer.MIN_VALUE;
        }
        if (frame == null) {
            frame = new OwnerContinuation(worker, completion);
        }
        if (frame.index == 0) {
            // index moves to 1 before the work is queued, so a re-entry takes the stored value
            // instead of queuing the work a second time.
            frame.index = 1;
            // The lambda needs an effectively final copy of frame.
            OwnerContinuation suspended = frame;
            // The work runs on the executor's thread and resumes the frame there with whatever the
            // supplier returned.
            worker.executor.execute(() -> suspended.resumeWith(worker.work.get()));
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        return frame.value;
    }
}
