/*
 * Wraps a completion callback in a Runnable that runs it when executed, keeping the
 * SurfaceCallback it belongs to alongside.
 */
package unnamed;

/** Runs the redraw's completion once the renderer has drawn the frame. */
public final class RedrawDoneTask implements Runnable {
    public final SurfaceCallback owner;
    public final Runnable done;

    public RedrawDoneTask(SurfaceCallback owner, Runnable done) {
        this.owner = owner;
        this.done = done;
    }

    @Override
    public final void run() {
        done.run();
    }
}
