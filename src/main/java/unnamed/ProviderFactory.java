/*
 * Produces a value on demand, choosing by kind. Kind 0 creates a Registration, adds it to the
 * owner's root registry and returns it. Any other kind returns a LazyValue built around a
 * DispatchTask for the owner.
 */
package unnamed;

public final class ProviderFactory implements Describable {
    public final int kind;
    public final ServiceOwner owner;

    public ProviderFactory(ServiceOwner serviceOwner, int i) {
        this.kind = i;
        this.owner = serviceOwner;
    }

    @Override
    public final Object provide() {
        int i = this.kind;
        ServiceOwner serviceOwner = this.owner;
        switch (i) {
            case 0:
                Registration registration = new Registration();
                serviceOwner.getRoot().getValue().registry.add(registration);
                return registration;
            // Any kind other than 0, negative values included, takes this branch.
            default:
                return new LazyValue(new DispatchTask(1, serviceOwner));
        }
    }
}
