/*
 * Queries phone entries under a content URI and answers a waiting channel call with a map. The map
 * holds status ok and a contacts list of name and phone maps, or status unavailable when the query
 * fails. run reads every phone entry for a full read, and UriResultTask reuses answer for a picked
 * entry. The query runs on the calling thread; emptying the slot and answering are posted to the
 * activity's main thread.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads every phone entry on the state's executor and answers the waiting readAllContacts call. */
public final class ContactsReader implements Runnable {
    public final ContactsChannelState state;
    public final MethodResult result;
    public final int flags;

    public ContactsReader(ContactsChannelState state, MethodResult result, int flags) {
        this.state = state;
        this.result = result;
        this.flags = flags;
    }

    @Override
    public final void run() {
        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers gives two
        // entries. picked is false, so permissionResult is the slot that gets emptied.
        answer(state, result, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false);
    }

    /**
     * Reads the phone entries under uri and answers them on the main thread, clearing the slot that
     * held the call: activityResult for a pick, permissionResult for a full read.
     */
    static void answer(ContactsChannelState state, MethodResult result, Uri uri, boolean picked) {
        Activity activity = state.activity;
        Map<String, Object> answer;
        // Column 0 is the display name and column 1 the number, the indexes the loop reads.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor. A null cursor fails at moveToNext, and the catch
        // turns that into unavailable.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            List<Map<String, String>> contacts = new ArrayList<>();
            // A query with no rows still answers ok, with an empty list.
            while (cursor.moveToNext()) {
                // LinkedHashMap keeps name before phone in each entry. A null column value is
                // stored as null.
                Map<String, String> contact = new LinkedHashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
            answer = new LinkedHashMap<>();
            answer.put("status", "ok");
            answer.put("contacts", contacts);
        } catch (Exception e) {
            // No provider, no cursor or a failed read.
            answer = Collections.singletonMap("status", "unavailable");
        }
        // The lambda needs an effectively final copy, because answer is assigned in two branches.
        Map<String, Object> finalAnswer = answer;
        // Emptying the slot and calling success run together on the main thread, so the slot is
        // already empty when the caller receives the answer.
        activity.runOnUiThread(() -> {
            if (picked) {
                state.activityResult = null;
            } else {
                state.permissionResult = null;
            }
            result.success(finalAnswer);
        });
    }
}
