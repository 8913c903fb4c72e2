/*
 * A name and value of a link's query (passed to a screen in its intent's "queryparameters").
 */
package epic.mychart.android.library.webapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable name and value pair carried in intents as a Parcelable; either field may be null,
 * because Parcel strings allow null.
 */
public class Parameter implements Parcelable {
    private final String name;
    private final String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name before value, and createFromParcel reads them back in that same order, so
        // the two must change together.
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<Parameter> CREATOR = new Parcelable.Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString fills name and the
            // second fills value, matching writeToParcel.
            return new Parameter(source.readString(), source.readString());
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
