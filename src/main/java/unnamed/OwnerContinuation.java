/*
 * Holds the resume state for SuspendingWorker.process. When resumed, it stores the delivered
 * value, sets the top bit of stateFlags and calls process again with the owner and itself. The
 * index field carries a counter across suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public int index;
    public Object value;
    public int stateFlags;
    public final SuspendingWorker owner;

    public OwnerContinuation(SuspendingWorker suspendingWorker, Continuation frame) {
        super(frame);
        this.owner = suspendingWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return SuspendingWorker.process(this.owner, this);
    }
}
