package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of the continuation frames. A resumed frame re-enters its suspend function through
 * resumeStep, and what that returns is handed on to the completion.
 */
public abstract class SuspendFrame extends ContinuationImpl {
    public SuspendFrame(Continuation completion) {
        super(completion);
    }

    public abstract Object resumeStep(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resumeStep(result);
    }
}
