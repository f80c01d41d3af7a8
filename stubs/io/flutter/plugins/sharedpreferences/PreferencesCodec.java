// Replacement for the shared-preferences plugin's message codec: the concrete form of a.
package io.flutter.plugins.sharedpreferences;

public final class PreferencesCodec extends a {
}
