// Replacement for the shared-preferences plugin's kinds of string list lookup, each with the raw
// value that goes over the channel.
package io.flutter.plugins.sharedpreferences;

public enum StringListLookupResultType {
    PLAIN_STRING(0),
    JSON_ENCODED(1),
    UNEXPECTED_STRING(2);

    public static final Companion Companion = new Companion();
    private final int raw;

    StringListLookupResultType(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return raw;
    }

    public static final class Companion {
        /** The type with that raw value; null for an unknown one. */
        public final StringListLookupResultType ofRaw(int raw) {
            for (StringListLookupResultType type : values()) {
                if (type.raw == raw) {
                    return type;
                }
            }
            return null;
        }
    }
}
