/*
 * Implements SurfaceStrategy as a plain holder of a kind number and its SurfaceCallback.
 */
package unnamed;

public final class SwitchCallback implements SurfaceStrategy {
    public final int kind;
    public final SurfaceCallback owner;

    public SwitchCallback(int kind, SurfaceCallback owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
