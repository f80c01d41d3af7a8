/*
 * Wraps an EffectSource as a ContainerEffect. Applying it to a view group first checks the group
 * for null, then asks the delegate whether it is already handled.
 */
package unnamed;

import android.view.ViewGroup;

public final class DelegatingHandler extends ContainerEffect {
    public final EffectSource delegate;

    public DelegatingHandler(EffectSource effectSource) {
        this.delegate = effectSource;
    }

    @Override
    public final void apply(ViewGroup viewGroup) {
        viewGroup.getClass();
        if (this.delegate.isHandled()) {
            throw null;
        }
        viewGroup.getContext();
        throw null;
    }
}
