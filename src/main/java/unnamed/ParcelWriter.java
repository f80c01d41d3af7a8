/*
 * Writes the size-prefixed layout that ParcelCreator reads. beginHeader writes an id and a
 * placeholder size and returns the position after them. The caller then writes the value, and
 * finishHeader goes back to fill in the size. writeBundle wraps one bundle as a field this way,
 * and a whole object nests its fields between its own header's begin and finish.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/** Writes parcels as a header and its size, then each field as its id, its size and its value. */
public final class ParcelWriter {
    /** Writes the id and a size slot; the returned start goes to finishHeader. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(id);
        // A 4-byte placeholder that finishHeader overwrites.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeBundle(Parcel parcel, int field, Bundle bundle) {
        int start = beginHeader(parcel, field);
        parcel.writeBundle(bundle);
        finishHeader(parcel, start);
    }

    /** Fills the size slot in front of start with the bytes written since. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder, because writeInt takes 4 bytes. For example, start 8 and
        // end 48 write 40 at position 4, then move back to 48.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
