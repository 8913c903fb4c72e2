package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Response class which holds the information returned from a call to get readings.
 */
public class GetReadingsResponse implements IParcelable {
    public boolean success;
    public boolean hasMoreData;
    public Date nextEndInstant;
    public final List<String> instants = new ArrayList<>();
    public final List<String> dates = new ArrayList<>();
    public final List<FlowsheetReading> readings;

    private static final String PARAM_HAS_MORE_DATA = "hasmoredata";
    private static final String STATUS_ELEMENT = "status";
    private static final String READINGS_ELEMENT = "readings";
    private static final String READINGS_NODE_NAME = "Readings";
    private static final String READING_NODE_NAME = "FlowsheetReading";
    private static final String NEXT_END_INSTANT_ELEMENT = "nextendinstant";
    private static final String INSTANTS_ELEMENT = "instants";
    private static final String INSTANTS_NODE_NAME = "Instants";
    private static final String DATES_ELEMENT = "dates";
    private static final String DATES_NODE_NAME = "Dates";

    public GetReadingsResponse() {
        readings = new ArrayList<>();
    }

    @Override
    public void parse(XmlPullParser parser, String endElement) throws XmlPullParserException, IOException {
        int eventType;
        do {
            eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG) {

                switch (StringUtil.toLowerCase(JsonParser.getTagName(parser))) {
                    case READINGS_ELEMENT:
                        setReadings(JsonParser.parseList(parser, READING_NODE_NAME, READINGS_NODE_NAME, FlowsheetReading.class).getItems());
                        break;
                    case STATUS_ELEMENT:
                        setSuccess("SUCCESS".equalsIgnoreCase(parser.nextText()));
                        break;
                    case PARAM_HAS_MORE_DATA:
                        // Boolean.valueOf yields true only for "true" in any case; anything else,
                        // including empty text, gives false.
                        setHasMoreData(Boolean.valueOf(parser.nextText()));
                        break;
                    case INSTANTS_ELEMENT:
                        // Strings are appended to the existing list, so parsing twice into the
                        // same object accumulates entries.
                        JsonParser.readStringList(parser, eventType, instants, INSTANTS_NODE_NAME);
                        break;
                    case DATES_ELEMENT:
                        JsonParser.readStringList(parser, eventType, dates, DATES_NODE_NAME);
                        break;
                    case NEXT_END_INSTANT_ELEMENT:
                        String nextEndInstantString = parser.nextText();
                        // Blank or whitespace-only text leaves any earlier end instant unchanged
                        // instead of storing an unparsed date.
                        if (!StringUtils.isNullOrWhiteSpace(nextEndInstantString)) {
                            setNextEndInstant(DateUtil.parseDate(nextEndInstantString, DateUtil.DateFormatType.ISO_8601));
                        }
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, eventType, endElement));
    }

    /**
     * Replaces the contents rather than the reference because the list field is final.
     */
    public final void setReadings(List<FlowsheetReading> readings) {
        this.readings.clear();
        this.readings.addAll(readings);
    }

    /**
     * The next end instant returned, or null if none was returned.
     * @return The provided next end instant.
     */
    public Date getNextEndInstant() {
        return nextEndInstant;
    }

    /**
     * The list of readings returned by the Get Readings call.
     * @return The list of readings.
     */
    public List<FlowsheetReading> getReadings() {
        return readings;
    }

    /**
     * Whether or not there is more data available on the server.
     * @return True if there is more data available, false if not.
     */
    public boolean getHasMoreData() {
        return hasMoreData;
    }

    /**
     * Indicate the status of the request.
     * @return Returns true if the get readings request was successful, false otherwise.
     */
    public boolean getSuccess() {
        return success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in exactly this order (dates, flags, instants, end instant, readings)
        // because the Parcel constructor reads them back in the same sequence.
        dest.writeList(this.dates);
        // Both flags go in one array; the reader expects length 2 with success first and
        // hasMoreData second.
        dest.writeBooleanArray(new boolean[]{success, hasMoreData});
        dest.writeList(this.instants);
        // nextEndInstant is only set when the response carried a non-blank value, so it can still
        // be null here; a presence flag is written ahead of the time.
        dest.writeInt(nextEndInstant != null ? 1 : 0);
        if (nextEndInstant != null) {
            dest.writeLong(nextEndInstant.getTime());
        }
        dest.writeList(this.readings);
    }

    /**
     * Recreates the GetReadingsResponse object from a Parcel.
     */
    public static final Parcelable.Creator<GetReadingsResponse> CREATOR = new Parcelable.Creator<GetReadingsResponse>() {

        /**
         * Recreates an instance of GetReadingsResponse from a Parcel.
         *
         * @param sourceParcel A parcel containing the properties of a saved GetReadingsResponse object.
         *
         * @return A GetReadingsResponse object containing the properties in the parcel.
         */
        @Override
        public GetReadingsResponse createFromParcel(Parcel sourceParcel) {
            return new GetReadingsResponse(sourceParcel);
        }

        /**
         * Returns an array of GetReadingsResponse objects.
         *
         * @param size The desired size of the GetReadingsResponse array.
         *
         * @return An array of GetReadingsResponse objects.
         *
         * @throws NegativeArraySizeException if an <0 value is provided
         */
        @Override
        public GetReadingsResponse[] newArray(int size) {
            return new GetReadingsResponse[size];
        }
    };

    /**
     * Returned from  {@link #CREATOR}. Creates a instance of a GetReadingsResponse from a Parcel.
     *
     * @param sourceParcel A Parcel containing the properties of a saved GetReadingsResponse object.
     */
    public GetReadingsResponse(Parcel sourceParcel) {
        // A parcelled copy holds its readings in a LinkedList, while a parsed response uses an
        // ArrayList.
        readings = new LinkedList<>();
        sourceParcel.readList(this.dates, String.class.getClassLoader());

        boolean[] values = new boolean[2];
        sourceParcel.readBooleanArray(values);
        success = values[0];
        hasMoreData = values[1];
        sourceParcel.readList(this.instants, String.class.getClassLoader());
        // A time is read only when its presence flag was written, so a missing next end instant
        // stays null.
        nextEndInstant = sourceParcel.readInt() != 0 ? new Date(sourceParcel.readLong()) : null;
        sourceParcel.readList(this.readings, FlowsheetReading.class.getClassLoader());
    }

    public final void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public final void setSuccess(boolean success) { this.success = success; }

    public final void setNextEndInstant(Date nextEndInstant) { this.nextEndInstant = nextEndInstant; }
}
