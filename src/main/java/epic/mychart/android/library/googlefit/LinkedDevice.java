/*
 * Describes one device linked to the patient's profile, with an id, info text and a name. parse
 * fills these from XML child tags, and equality and hashing go by id alone. The Parcelable members
 * copy all three strings.
 */
package epic.mychart.android.library.googlefit;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents a Device Linked to the patients profile
 *
 */
public class LinkedDevice implements IParcelable {
    public String id; //ID of the device
    public String info; //information about the device
    public String name; //name of the device

    /**
     * Fields start as empty strings, so getters and equals never see null for tags absent from the
     * XML.
     */
    public LinkedDevice() {
        id = "";
        name = "";
        info = "";
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;

        do {
            type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                String curTagName = StringUtil.toLowerCase(JsonParser.getTagName(parser));
                switch (curTagName) {
                    case "id":
                        id = parser.nextText();
                        break;
                    case "info":
                        info = parser.nextText();
                        break;
                    case "name":
                        name = parser.nextText();
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    public String getId() { return id; }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns whether this device is linked; always true
     */
    public boolean isLinked() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Two devices are equal when their ids are equal, whatever their name or info. A list or
        // set therefore treats a renamed device with the same id as the same device.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LinkedDevice)) {
            return false;
        }

        LinkedDevice device = (LinkedDevice)obj;
        return device.getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals, so equal devices share a hash code.
        return id.hashCode();
    }

    //region Implementation of IParcelable

    public static final Parcelable.Creator<LinkedDevice> CREATOR = new Parcelable.Creator<LinkedDevice>() {
        @Override
        public LinkedDevice createFromParcel(Parcel in) {
            return new LinkedDevice(in);
        }

        @Override
        public LinkedDevice[] newArray(int size) {
            return new LinkedDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written as id, name, info, which is not the field declaration order. The
        // Parcel constructor must read them in this same order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(info);
    }

    public LinkedDevice(Parcel in) {
        id = in.readString();
        name = in.readString();
        info = in.readString();
    }

    //endregion
}
