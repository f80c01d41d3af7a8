// Replacement for the shared-preferences plugin's backend: clear in the compiled form of a suspend
// function, removing keys from Android's SharedPreferences off the main thread.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PreferencesBackend {
    public final Context context;

    public PreferencesBackend(Context context) {
        this.context = context;
    }

    /** Removes the allowList's keys, or every key when allowList is null. */
    public final Object clear(List<String> allowList, SharedPreferencesPigeonOptions options, Continuation completion) {
        if (completion instanceof ClearContinuation) {
            ClearContinuation resumed = (ClearContinuation) completion;
            if ((resumed.stateFlags & Integer.MIN_VALUE) != 0) {
                resumed.stateFlags -= Integer.MIN_VALUE;
                return Unit.INSTANCE;
            }
        }
        ClearContinuation frame = new ClearContinuation(this, completion);
        new Thread(() -> {
            SharedPreferences.Editor editor = context.getSharedPreferences(options.fileName, Context.MODE_PRIVATE).edit();
            if (allowList == null) {
                editor.clear();
            } else {
                for (String key : allowList) {
                    editor.remove(key);
                }
            }
            editor.commit();
            frame.resumeWith(Unit.INSTANCE);
        }).start();
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
