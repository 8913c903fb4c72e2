package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetFlowsheetInfoResponse implements IParcelable {
    public boolean success;
    public Flowsheet flowsheet;


    private static final String FLOWSHEET_ELEMENT = "flowsheet";
    private static final String STATUS_ELEMENT = "status";
    private static final String FLOWSHEET_NODE_NAME = "Flowsheet";

    /**
     * The flowsheet starts non-null so parse can fill it even when the response has no flowsheet
     * element.
     */
    public GetFlowsheetInfoResponse() {
        flowsheet = new Flowsheet();
    }

    @Override
    public void parse(XmlPullParser parser, String endElementName) throws XmlPullParserException, IOException {
        int eventType;
        do {
            eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG) {
                // Element names are lowercased before matching, so the case constants here must
                // stay lowercase.
                String elementName = StringUtil.toLowerCase(JsonParser.getTagName(parser));

                switch (elementName) {
                    case FLOWSHEET_ELEMENT:
                        // The flowsheet parses its own subtree up to the "Flowsheet" end element
                        // and fills the instance made in the constructor.
                        flowsheet.parse(parser, FLOWSHEET_NODE_NAME);
                        break;
                    case STATUS_ELEMENT:
                        // Only a status text of "SUCCESS", in any case, counts as success; any
                        // other text or an empty element leaves the response unsuccessful.
                        setSuccess("SUCCESS".equalsIgnoreCase(parser.nextText()));
                        break;
                    default:
                        // Do nothing. Unknown/unused element.
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, eventType, endElementName));
    }

    /**
     * Whether the request was successful.
     * @return true if the request was successful, false otherwise.
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * The flowsheet returned by the request.
     * @return the flowsheet.
     */
    public Flowsheet getFlowsheet() { return flowsheet; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the order read in the Parcel constructor.
        dest.writeBooleanArray(new boolean[] { success });
        dest.writeParcelable(flowsheet, flags);
    }

    /**
     * A creator capable of regenerating the class from a Parcelable version of it.
     */
    public static final Parcelable.Creator<GetFlowsheetInfoResponse> CREATOR = new Parcelable.Creator<GetFlowsheetInfoResponse>() {
        @Override
        public GetFlowsheetInfoResponse createFromParcel(Parcel in) {
            return new GetFlowsheetInfoResponse(in);
        }

        @Override
        public GetFlowsheetInfoResponse[] newArray(int size) {
            return new GetFlowsheetInfoResponse[size];
        }
    };

    /**
     * Regenerates the class from a Parcelable version of it.
     *
     * @param in A Parcelable that is holding the GetFlowsheetInfoResponse's information.
     */
    public GetFlowsheetInfoResponse(Parcel in) {
        // The flag is written and read back as a one-element boolean array, so these two
        // encodings must line up for the flowsheet that follows to be read from the right
        // position.
        boolean[] readBools = new boolean[1];
        in.readBooleanArray(readBools);
        this.success = readBools[0];

        this.flowsheet = in.readParcelable(Flowsheet.class.getClassLoader());
    }

    public final void setSuccess(boolean success) { this.success = success; }
}
