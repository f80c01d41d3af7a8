// Stand-in for the Flutter activity: the engine and its Dart UI are not here. It keeps the method
// channels that the app opens, by name, so a caller can hand a MethodCall to a channel's handler.
package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseActivity extends Activity {
    public final Map<String, ActionEventEmitter> channels = new LinkedHashMap<>();
}
