/*
 * A billing account (guarantor account) of the patient's: its id, name, service area and number.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class Account implements IParcelable {
    private String id;
    private String name;
    private String serviceArea;
    private String number;

    /**
     * An empty Account that parse fills in; BillSummary.parse builds its account this way.
     */
    public Account() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ID")) {
                    // nextText moves the parser to the element's end tag, so the next() at the end
                    // of the loop continues with the following sibling.
                    id = parser.nextText();
                } else if (tag.equals("Name")) {
                    name = parser.nextText();
                } else if (tag.equals("ServiceArea")) {
                    serviceArea = parser.nextText();
                } else if (tag.equals("Number")) {
                    number = parser.nextText();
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

    public String getServiceArea() {
        return serviceArea;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field that was never parsed comes back as null. The order
        // here must match Account(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(serviceArea);
        dest.writeString(number);
    }

    /**
     * Reads in the order writeToParcel writes: id, name, serviceArea, number.
     */
    protected Account(Parcel in) {
        id = in.readString();
        name = in.readString();
        serviceArea = in.readString();
        number = in.readString();
    }

    /**
     * BillSummary's Parcel constructor relies on this CREATOR, through readParcelable, to rebuild
     * its account.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
