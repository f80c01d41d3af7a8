/*
 * A CoroutineScope that only exposes the context it was built with. toString shows that context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeHolder implements CoroutineScope {
    public final CoroutineContext context;

    public ScopeHolder(CoroutineContext scopeContext) {
        this.context = scopeContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
