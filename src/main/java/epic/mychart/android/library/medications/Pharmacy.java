/*
 * The pharmacy a refill is sent to (passed in the intent extra "SelectedPharmacy").
 */
package epic.mychart.android.library.medications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pharmacy sent through a Parcel as just its id; writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order.
 */
public class Pharmacy implements Parcelable {
    private final String id;

    protected Pharmacy(Parcel in) {
        id = in.readString();
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    /**
     * The platform uses this static CREATOR to rebuild a Pharmacy from a Parcel.
     */
    public static final Creator<Pharmacy> CREATOR = new Creator<Pharmacy>() {
        @Override
        public Pharmacy createFromParcel(Parcel in) {
            return new Pharmacy(in);
        }

        @Override
        public Pharmacy[] newArray(int size) {
            return new Pharmacy[size];
        }
    };
}
