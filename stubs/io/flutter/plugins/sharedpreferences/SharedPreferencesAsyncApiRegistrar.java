// Replacement for the shared-preferences plugin's asynchronous API: getBool in the compiled form of
// a suspend function, reading Android's SharedPreferences off the main thread.
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.GetBoolContinuation;

public final class SharedPreferencesAsyncApiRegistrar {
    public final Context context;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        this.context = context;
    }

    /** The stored boolean, or null where the key is absent. */
    public final Object getBool(String key, SharedPreferencesPigeonOptions options, Continuation completion) {
        if (completion instanceof GetBoolContinuation) {
            GetBoolContinuation resumed = (GetBoolContinuation) completion;
            if ((resumed.stateFlags & Integer.MIN_VALUE) != 0) {
                resumed.stateFlags -= Integer.MIN_VALUE;
                return resumed.result;
            }
        }
        GetBoolContinuation frame = new GetBoolContinuation(this, completion);
        new Thread(() -> {
            SharedPreferences preferences = context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE);
            frame.resumeWith(preferences.contains(key) ? preferences.getBoolean(key, false) : null);
        }).start();
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
