/*
 * Holds the resume state for a suspended getBool call on the SharedPreferencesAsyncApiRegistrar.
 * When resumed, it stores the delivered result and sets the top bit of stateFlags. It then calls
 * getBool again with itself as the continuation and null for the other two arguments.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetBoolContinuation extends ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final SharedPreferencesAsyncApiRegistrar registrar;

    public GetBoolContinuation(SharedPreferencesAsyncApiRegistrar sharedPreferencesAsyncApiRegistrar, Continuation continuation) {
        super(continuation);
        this.registrar = sharedPreferencesAsyncApiRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.registrar.getBool(null, null, this);
    }
}
