/*
 * Implements SurfaceStrategy as a plain holder of a kind number and its SurfaceCallback.
 */
package unnamed;

public final class SwitchRunnable implements SurfaceStrategy {
    public final int kind;
    public final SurfaceCallback owner;

    public SwitchRunnable(int kind, SurfaceCallback owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
