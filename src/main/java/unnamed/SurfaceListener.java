package unnamed;

import android.view.SurfaceHolder;

public interface SurfaceListener extends SurfaceHolder.Callback {
}
