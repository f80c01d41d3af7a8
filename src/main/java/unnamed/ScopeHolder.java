package unnamed;

/**
 * Holds one fixed context and reports it in CoroutineScope form in toString.
 */
public final class ScopeHolder implements ScopeProvider {
    public final ScopeContext context;

    public ScopeHolder(ScopeContext scopeContext) {
        this.context = scopeContext;
    }

    @Override
    public final ScopeContext getContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
