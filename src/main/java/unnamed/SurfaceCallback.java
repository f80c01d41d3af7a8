/*
 * Sits between a SurfaceHolder and an optional listener. It forwards the created, changed and
 * destroyed events to the listener whenever one was given. Asynchronous redraw requests go to the
 * current renderer, which receives the completion runnable inside a RedrawDoneTask. Below API 26
 * it uses a SwitchCallback adapter and makes the host view fully transparent; from API 26 it uses
 * a SwitchRunnable adapter.
 */
package unnamed;

import android.os.Build;
import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback2 {
    public final SurfaceHolder.Callback callback;
    public final SurfaceHostView view;
    /**
     * Not final, and may be null; surfaceRedrawNeededAsync checks it before use.
     */
    public io.flutter.embedding.engine.renderer.e renderer;
    public final SurfaceTask redrawTask;
    public final SurfaceStrategy surfaceAdapter;

    public SurfaceCallback(SurfaceHolder.Callback surfaceListener, SurfaceHostView surfaceHostView, io.flutter.embedding.engine.renderer.e renderer) {
        int i;
        this.redrawTask = new SurfaceTask(3, this);
        // i is 1 only below API 26 and selects the old-platform path twice below.
        if (Build.VERSION.SDK_INT < 26) {
            i = 1;
        } else {
            i = 0;
        }
        this.surfaceAdapter = i != 0 ? new SwitchCallback(18, this) : new SwitchRunnable(11, this);
        this.callback = surfaceListener;
        this.renderer = renderer;
        this.view = surfaceHostView;
        if (i != 0) {
            // On old platforms the host view starts invisible, through zero alpha.
            surfaceHostView.setAlpha(0.0f);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        SurfaceHolder.Callback listener = this.callback;
        // With no listener, surface events are dropped.
        if (listener != null) {
            listener.surfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        SurfaceHolder.Callback listener = this.callback;
        if (listener != null) {
            listener.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        SurfaceHolder.Callback listener = this.callback;
        if (listener != null) {
            listener.surfaceDestroyed(surfaceHolder);
        }
    }

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceRedrawNeededAsync(SurfaceHolder surfaceHolder, Runnable runnable) {
        io.flutter.embedding.engine.renderer.e currentRenderer = this.renderer;
        // With no renderer, this returns without running the completion runnable.
        if (currentRenderer == null) {
            return;
        }
        currentRenderer.a(new RedrawDoneTask(this, runnable));
    }
}
