/*
 * Packs two unrelated actions into one Runnable and Function0, chosen by kind. Kind 1 is
 * ServiceOwner's root initializer and returns a new ServiceOwner. Every other kind treats owner as
 * a LocationFetcher and posts a timeout answer for it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A task chosen by kind: 1 makes a ServiceOwner's root, 2 is a LocationFetcher's timeout. */
public final class DispatchTask implements Runnable, Function0 {
    public final int kind;
    public final Object owner;

    public DispatchTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        invoke();
    }

    @Override
    public final Object invoke() {
        if (kind == 1) {
            return new ServiceOwner();
        }
        // The answer stops the pending location request and removes this timeout.
        LocationFetcher.postStatus((LocationFetcher) owner, "timeout", 0, 6);
        return Unit.INSTANCE;
    }
}
