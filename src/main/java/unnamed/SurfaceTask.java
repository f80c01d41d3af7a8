/*
 * Pairs a kind number with the SurfaceCallback it acts for, and holds no behaviour of its own.
 */
package unnamed;

public final class SurfaceTask {
    public final int kind;
    public final SurfaceCallback owner;

    public SurfaceTask(int kind, SurfaceCallback owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
