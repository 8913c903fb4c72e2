/*
 * The portal's answer to adding a device for a passcode or biometric login: whether it was added
 * and the token that stands in for the password at the device's next secondary login.
 */
package epic.mychart.android.library.accountsettings;

import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

public class AddDeviceResponse implements IParcelable {
    public enum Status {
        ADD_DEVICE_SUCCEEDED,
        ADD_DEVICE_FAILED
    }

    /**
     * Starts as failed, so a response with no Status element counts as a failed add.
     */
    private Status status = Status.ADD_DEVICE_FAILED;
    private String token;

    public AddDeviceResponse() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Reads events until JsonParser.shouldContinue returns false for the element named
        // tagName; nextText takes each matched element's text, and tags other than Status and
        // Token are passed over.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("Status")) {
                    // Compared ignoring case: "succeeded" or "SUCCEEDED" gives success; any other
                    // text, an empty one included, gives failure.
                    status = "Succeeded".equalsIgnoreCase(parser.nextText()) ? Status.ADD_DEVICE_SUCCEEDED : Status.ADD_DEVICE_FAILED;
                } else if (tag.equals("Token")) {
                    token = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    public Status getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status goes in by its enum name, then the token; a reader has to take them in this
        // order.
        dest.writeString(status.name());
        dest.writeString(token);
    }
}
