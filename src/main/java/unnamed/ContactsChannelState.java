/*
 * Holds what the contacts channel's calls share: the activity, one executor, and two slots for
 * calls still waiting for an answer. ContactsReader.answer empties the matching slot on the main
 * thread just before it answers.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The contacts channel's activity, its reading thread and the calls that wait for an answer. */
public final class ContactsChannelState {
    /**
     * Supplies the content resolver for queries and the main thread for answers.
     */
    public final Activity activity;
    /**
     * A single thread, so queued reads run one after another and never overlap.
     */
    public final ExecutorService executor;
    /** The pickContacts call that waits for the picker's result. */
    public MethodResult activityResult;
    /** The readAllContacts call that waits for the permission or the read. */
    public MethodResult permissionResult;

    public ContactsChannelState(Activity activity) {
        this.activity = activity;
        this.executor = Executors.newSingleThreadExecutor();
    }
}
