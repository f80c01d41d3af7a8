// Stand-in for the Flutter engine's method channel. Calls from Dart go to its handler; calls that
// the app sends to Dart are kept in sent, since no Dart side is here to answer them.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ActionEventEmitter {
    public final String name;
    public final List<MethodCall> sent = new ArrayList<>();
    public MethodCallHandler handler;

    public ActionEventEmitter(BaseActivity activity, String name) {
        this.name = name;
        activity.channels.put(name, this);
    }

    public final void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /**
     * The result is never answered here, unlike Flutter, which passes Dart's reply to it.
     */
    public final void invokeMethod(String method, Object arguments, MethodResult result) {
        sent.add(new MethodCall(method, arguments));
    }
}
