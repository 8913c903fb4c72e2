/*
 * A department of the organization: id, name, the location (center) it is at, its address and
 * phone. Departments are the same department when their ids are.
 */
package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Objects;

/**
 * Ids alone decide equality and hash codes, so two records with the same id but different names
 * count as one in sets and lookups.
 */
public class Department implements IParcelable {
    private String departmentId;
    private String name;
    /**
     * Starts as an empty Category that parse fills in place. The Parcel constructor replaces it
     * with whatever the parcel holds.
     */
    private Category location = new Category();
    private String address;
    private String phone;

    public Department() {
    }

    /**
     * Sets only the id, and such an object equals any parsed Department with that id.
     */
    public Department(String departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ID")) {
                    departmentId = parser.nextText();
                } else if (tag.equals("Name")) {
                    name = parser.nextText();
                } else if (tag.equals("Location")) {
                    // Category reads its own children up to the Location end tag.
                    location.parse(parser, "Location");
                } else if (tag.equals("Address")) {
                    address = parser.nextText();
                } else if (tag.equals("Phone")) {
                    phone = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDisplayName() {
        return name;
    }

    public Category getLocation() {
        return location;
    }

    public String getAddress() {
        // An absent address comes back as an empty string, while name and phone stay null.
        return address == null ? "" : address;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object other) {
        // Two departments without ids are equal, since Objects.equals treats two nulls as equal.
        return other instanceof Department && Objects.equals(departmentId, ((Department) other).departmentId);
    }

    @Override
    public int hashCode() {
        // Matches equals: this is the id's hash, or 0 when the id is null.
        return Objects.hashCode(departmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentId);
        dest.writeString(name);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(phone);
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one side without the other
     * shifts every later field.
     */
    protected Department(Parcel in) {
        departmentId = in.readString();
        name = in.readString();
        // Category's class loader is given so the parcel can build the nested Category.
        location = in.readParcelable(Category.class.getClassLoader());
        address = in.readString();
        phone = in.readString();
    }

    public static final Parcelable.Creator<Department> CREATOR = new Parcelable.Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
