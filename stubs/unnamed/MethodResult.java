// Stand-in for the Flutter engine's method channel result: the one answer a call gets back to Dart.
package unnamed;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
