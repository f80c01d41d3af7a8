/*
 * Carries an activity's result code and optional Intent as a Parcelable, with a readable toString.
 * The parcel layout is the int code, then a 0 or 1 flag for whether data is present, then the
 * Intent only when the flag is 1.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultHolder implements Parcelable {
  public static final Creator<ActivityResultHolder> CREATOR =
      new ParcelCreator(
          1
      );
  public final int resultCode;

  public final Intent data;

  public ActivityResultHolder(Intent data, int resultCode) {
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    return "ActivityResult{resultCode="
        + getString()
        + ", data="
        + data
        + '}';
  }

  private String getString() {
    // Known codes print by name (RESULT_OK is -1, RESULT_CANCELED is 0), and any other code, such
    // as 5, prints as "5".
    return switch (resultCode) {
      case
        Activity.RESULT_OK ->
            "RESULT_OK";
      case
        Activity.RESULT_CANCELED ->
            "RESULT_CANCELED";
      default ->
            String.valueOf(
                resultCode
            );
    };
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(
        resultCode
    );
    parcel.writeInt(
        data == null
            ? 0
            : 1
    );
    if (data != null) {
      data.writeToParcel(
          parcel,
          flags
      );
    }
  }
}
