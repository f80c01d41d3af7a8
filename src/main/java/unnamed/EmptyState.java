package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final NodeList getList() {
        // An empty state has no list of nodes, so this always returns null.
        return null;
    }

    @Override
    public final String toString() {
        // Prints Active when active and New otherwise.
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
}
