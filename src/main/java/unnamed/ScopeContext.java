package unnamed;

public interface ScopeContext {
}
