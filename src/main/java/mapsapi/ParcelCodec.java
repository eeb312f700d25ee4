package mapsapi;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes a nullable parcelable as a presence int (0 or 1) followed by its fields. */
public final class ParcelCodec {
    public static int initMarker;

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
