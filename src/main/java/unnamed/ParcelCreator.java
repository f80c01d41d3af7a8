/*
 * Rebuilds parcelables from a Parcel for two kinds, chosen at construction. Kind 1 reads an
 * ActivityResultHolder in its fixed field order. Every other kind reads a ParcelableBundle from
 * the id, size and value layout that ParcelWriter writes, keeping only field 1 as its Bundle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads a parcelable back by kind: 1 an ActivityResultHolder, 9 a ParcelableBundle. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (kind == 1) {
            // The order of ActivityResultHolder.writeToParcel: result code, presence flag, intent.
            int resultCode = parcel.readInt();
            // A presence flag of 0 means no intent was written, so nothing more is read.
            Intent data = parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
            return new ActivityResultHolder(data, resultCode);
        }
        // The form of ParcelWriter: a header and its size, then each field as id, size and value.
        parcel.readInt();
        // end is an absolute position. For example, a size of 40 read when dataPosition is 8 gives
        // an end of 48.
        int end = parcel.readInt() + parcel.dataPosition();
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // fieldEnd is found the same way, so the next field starts right after this one's
            // bytes, however much readBundle consumed.
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (field == 1) {
                bundle = parcel.readBundle(ParcelableBundle.class.getClassLoader());
            }
            // A field this reader does not know is passed over.
            parcel.setDataPosition(fieldEnd);
        }
        // Leaves the parcel just past this object for whatever is read next.
        parcel.setDataPosition(end);
        // With no field 1 present, the bundle stays null.
        return new ParcelableBundle(bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every kind other than 1 gets ParcelableBundle arrays, which matches createFromParcel.
        return kind == 1 ? new ActivityResultHolder[size] : new ParcelableBundle[size];
    }
}
