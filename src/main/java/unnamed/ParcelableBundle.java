/*
 * Wraps a required, non-null Bundle so it can be sent as a Parcelable. The bundle is written as
 * field 1 inside a header, and the shared CREATOR rebuilds instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundle extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreator(9);
    public final Bundle bundle;

    public ParcelableBundle(Bundle bundle) {
        super();
        // Forces a NullPointerException here for a null bundle rather than later when it is
        // written.
        bundle.getClass();
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.getClass();
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.bundle);
        // finishHeader needs the start position that beginHeader returned, after all fields are
        // written.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
