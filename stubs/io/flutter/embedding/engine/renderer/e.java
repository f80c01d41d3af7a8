// Stand-in for the Flutter engine's renderer, as SurfaceCallback is handed it: a(task) runs the
// task once the next frame is drawn. The renderer itself is not here; its caller hands one in.
package io.flutter.embedding.engine.renderer;

public interface e {
    void a(Runnable task);
}
