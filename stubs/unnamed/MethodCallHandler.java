// Stand-in for the Flutter engine's method call handler: serves the calls of one channel.
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
