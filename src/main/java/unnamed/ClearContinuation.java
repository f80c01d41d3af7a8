/*
 * Holds the resume state for a suspended PreferencesBackend.clear call. When resumed, it records
 * the delivered result, sets the top bit of stateFlags and calls clear again with itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final PreferencesBackend store;

    public ClearContinuation(PreferencesBackend preferencesBackend, Continuation continuation) {
        super(continuation);
        this.store = preferencesBackend;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.store.clear(null, null, this);
    }
}
