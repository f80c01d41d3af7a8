// Replacement for the shared-preferences plugin's options message: which preferences file a call
// works on, and whether it asks for the DataStore backend (this replacement has only SharedPreferences).
package io.flutter.plugins.sharedpreferences;

import java.util.Arrays;
import java.util.List;

public final class SharedPreferencesPigeonOptions {
    public final String fileName;
    public final boolean useDataStore;

    public SharedPreferencesPigeonOptions(String fileName, boolean useDataStore) {
        this.fileName = fileName;
        this.useDataStore = useDataStore;
    }

    public final List<Object> toList() {
        return Arrays.asList(fileName, useDataStore);
    }
}
