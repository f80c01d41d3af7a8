/*
 * Declares an abstract effect whose one method, apply, acts on a given ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ContainerEffect {
    public abstract void apply(ViewGroup viewGroup);
}
