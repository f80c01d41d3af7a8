// Stand-in for the Flutter engine's method call: a method name and its argument, as Dart sends them.
package unnamed;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** A key of a map argument; null when the argument is no map. */
    public final Object argument(String key) {
        // Flutter's MethodCall returns null only for null arguments and throws ClassCastException
        // for other non-map, non-JSONObject arguments.
        return arguments instanceof Map ? ((Map) arguments).get(key) : null;
    }
}
