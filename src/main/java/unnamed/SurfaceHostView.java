/*
 * Provides a plain SurfaceView subclass built from a context alone.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceHostView extends SurfaceView {
    public SurfaceHostView(Context context) {
        super(context);
    }
}
