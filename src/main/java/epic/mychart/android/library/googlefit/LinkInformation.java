/*
 * Records, as two booleans, whether the patient link and the device link are set up. parse sets
 * them from the isdevicelinked and ispatientlinked tags, matched without regard to case. The
 * Parcelable members copy both flags so the object can travel inside a GoogleFitInfo parcel.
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
 * Represents the Google Fit linking information for the patient and the device
 */

public class LinkInformation implements IParcelable {
    public boolean patientLinked; // indicates if the patient link is set up
    public boolean deviceLinked; // indicates if the device to the patient link is set up

    /**
     * Both flags start false, which is also their value if parse never sees the matching tag.
     */
    public LinkInformation() {
    }

    public boolean isPatientLinked() {
        return patientLinked;
    }

    public void setPatientLinked(boolean patientLinked) {
        this.patientLinked = patientLinked;
    }

    public boolean isDeviceLinked() {
        return deviceLinked;
    }

    public void setDeviceLinked(boolean deviceLinked) { this.deviceLinked = deviceLinked; }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;

        do {
            type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                String curTagName = StringUtil.toLowerCase(JsonParser.getTagName(parser));
                switch (curTagName) {
                    case "isdevicelinked":
                        // Boolean.parseBoolean returns true only for "true", ignoring case. Any
                        // other text, including empty text, gives false.
                        deviceLinked = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "ispatientlinked":
                        patientLinked = Boolean.parseBoolean(parser.nextText());
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    //region Implementation of IParcelable

    public static final Parcelable.Creator<LinkInformation> CREATOR = new Parcelable.Creator<LinkInformation>() {
        @Override
        public LinkInformation createFromParcel(Parcel in) {
            return new LinkInformation(in);
        }

        @Override
        public LinkInformation[] newArray(int size) {
            return new LinkInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both flags go into one two-element array, device flag first. The Parcel constructor
        // reads them in that same order, so changing the order on only one side would swap the
        // flags.
        dest.writeBooleanArray(new boolean[]{deviceLinked, patientLinked});
    }

    public LinkInformation(Parcel in) {
        boolean[] boolArr = new boolean[2];
        in.readBooleanArray(boolArr);
        deviceLinked = boolArr[0];
        patientLinked = boolArr[1];
    }

    //endregion
}
