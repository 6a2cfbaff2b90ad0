/*
 * Reads and writes values of type T from and to Android Parcels.
 */
package app.parcel;

import android.os.Parcel;

public interface ParcelCodec<T> {
    T create(Parcel in);

    void write(T value, Parcel out, int flags);
}
