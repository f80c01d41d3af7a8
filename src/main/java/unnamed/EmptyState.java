package unnamed;

public final class EmptyState implements PendingState {
    public final boolean active;

    public EmptyState(boolean z) {
        this.active = z;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final NodeChain getJob() {
        // An empty state has no job chain, so this always returns null.
        return null;
    }

    @Override
    public final String toString() {
        // Prints Active when active and New otherwise.
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
