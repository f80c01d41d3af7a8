/*
 * Holds a list of registrations and a lazy root. DispatchTask kind 1 builds that root as a new
 * ServiceOwner at the first getValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Holds the registrations made under it, and a root made at its first use. */
public final class ServiceOwner {
    public final List<Registration> registry = new ArrayList<>();
    public final LazyValue<ServiceOwner> root = new LazyValue<>(new DispatchTask(1, this));

    public final LazyValue<ServiceOwner> getRoot() {
        return root;
    }
}
