/*
 * A portal category: an id and the value (code) it stands for; handed between screens as a
 * Parcelable (for example the card brands a payment accepts).
 */
package epic.mychart.android.library.customobjects;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private final long id;
    private final String value;

    public Category(long id, String value) {
        this.id = id;
        this.value = value;
    }

    protected Category(Parcel in) {
        id = in.readLong();
        value = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
