/*
 * Reads the phone entries under the picked URI and answers the waiting call through
 * ContactsReader.answer with picked set to true, so activityResult is emptied rather than
 * permissionResult. The query blocks on whatever thread runs this task, while the answer is posted
 * to the main thread.
 */
package unnamed;

import android.net.Uri;

/** Reads the picked phone entry on the state's executor and answers the waiting pickContacts call. */
public final class UriResultTask implements Runnable {
    public final Uri uri;
    public final ContactsChannelState state;
    public final MethodResult result;
    public final int flags;

    public UriResultTask(Uri uri, ContactsChannelState state, MethodResult result, int flags) {
        this.uri = uri;
        this.state = state;
        this.result = result;
        this.flags = flags;
    }

    @Override
    public final void run() {
        ContactsReader.answer(state, result, uri, true);
    }
}
