package unnamed;

public interface ScopeProvider {
    ScopeContext getContext();
}
