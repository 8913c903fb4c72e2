/*
 * A provider of the organization: id, name, whether the provider is the patient's primary care
 * provider, and the ids of the departments the provider sees patients in. Sorted by name.
 */
package epic.mychart.android.library.sharedmodel;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Parsed from the portal's record, a Provider sorts by name. It round-trips through a parcel in
 * the order id, name, flag, department ids.
 */
public class Provider implements IParcelable, Comparable<Provider> {
    private String id;
    private String name;
    private boolean pcp;
    /**
     * Final; parse and the Parcel constructor both fill this same list.
     */
    private final ArrayList<String> departmentIds = new ArrayList<>();

    public Provider() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ID")) {
                    id = parser.nextText();
                } else if (tag.equals("Name")) {
                    name = parser.nextText();
                } else if (tag.equals("IsPcp")) {
                    // True only for the text "true" in any case.
                    pcp = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("DepartmentIDs")) {
                    // readStringList returns the event it ends on, and the loop steps on from
                    // there.
                    type = JsonParser.readStringList(parser, type, departmentIds, "DepartmentIDs");
                }
            }
            type = parser.next();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPcp() {
        return pcp;
    }

    public ArrayList<String> getDepartmentIds() {
        return departmentIds;
    }

    @Override
    public int compareTo(Provider other) {
        // Case is ignored, so "adams" sorts before "Baker". A null name is compared as the text
        // "null".
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Stored as 1 or 0, and the Parcel constructor takes only 1 as true.
        dest.writeInt(pcp ? 1 : 0);
        dest.writeStringList(departmentIds);
    }

    protected Provider(Parcel in) {
        id = in.readString();
        name = in.readString();
        pcp = in.readInt() == 1;
        // Reads into the existing final list.
        in.readStringList(departmentIds);
    }

    public static final Parcelable.Creator<Provider> CREATOR = new Parcelable.Creator<Provider>() {
        @Override
        public Provider createFromParcel(Parcel in) {
            return new Provider(in);
        }

        @Override
        public Provider[] newArray(int size) {
            return new Provider[size];
        }
    };
}
