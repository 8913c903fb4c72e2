/*
 * Holds a patient's Google Fit settings: which flowsheet rows may be synced, which are enabled,
 * the linked devices, the link status, whether external accounts may be linked, and how many days
 * back to sync. parse reads these from XML. It hands nested lists to JsonParser.parseList and the
 * link section to LinkInformation.parse. setAllowedRows reorders blood pressure rows as they
 * arrive. The object is Parcelable, so it can be passed in an Intent, and the layout written by
 * writeToParcel must match the Parcel constructor field for field.
 */
package epic.mychart.android.library.googlefit;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents information regarding Google Fit
 */

public class GoogleFitInfo implements IParcelable {
    /**
     * allowedRows and devices are final. Their setters replace the contents in place rather than
     * the list objects, so references already handed out by the getters see later updates.
     */
    public final List<AllowedRowInformation> allowedRows; // list of rows allowed for google fit
    public boolean allowExternalAccountLinking; // indicates whether or not the patient is able to link an external account
    public LinkInformation linkInformation; // indicates what is linked to the patient.
    public int[] enabledRows; // current enabled rows
    public final List<LinkedDevice> devices; // list of devices that are linked to the user
    public int maxSyncDays; //The maximum number of days back to collect observations for sync

    public GoogleFitInfo() {
        allowedRows = new ArrayList<>();
        devices = new ArrayList<>();
        linkInformation = new LinkInformation();
        // enabledRows is only set through setEnabledRows or from a parcel. Null means no enabled
        // rows have been set.
        enabledRows = null;
    }

    // Set up the linked devices
    public void setDevices(List<LinkedDevice> linkedDevices) {
        // Copies the given list into the existing one, so the argument must not be null.
        devices.clear();
        devices.addAll(linkedDevices);
    }

    public LinkInformation getLinkInformation() {
        return linkInformation;
    }

    public List<LinkedDevice> getDevices() {
        return devices;
    }

    public List<AllowedRowInformation> getAllowedRows() {
        return allowedRows;
    }

    public int getMaxSyncDays() {
        // A zero or negative value falls back to 90 days. This includes the default 0 left when
        // the XML has no maxsyncdays tag. For example, maxSyncDays 0 returns 90, while 30 returns
        // 30.
        if (maxSyncDays <= 0) {
            return 90;
        }
        return maxSyncDays;
    }

    public boolean isAllowExternalAccountLinking() {
        return allowExternalAccountLinking;
    }

    public int[] getEnabledRows() {
        return enabledRows;
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;

        do {
            type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                String curTagName = StringUtil.toLowerCase(JsonParser.getTagName(parser));
                switch (curTagName) {
                    case "allowedrows":
                        // The AllowedRows element holds RowInformation children. Each child is
                        // parsed as an AllowedRowInformation, and the whole list then goes through
                        // setAllowedRows for reordering.
                        setAllowedRows(JsonParser.parseList(parser, "RowInformation", "AllowedRows", AllowedRowInformation.class).getItems());
                        break;
                    case "maxsyncdays":
                        try {
                            int intValue = Integer.parseInt(parser.nextText());
                            setMaxSyncDays(intValue);
                        } catch (NumberFormatException e) {
                            // A non-numeric value stores 90 directly. A numeric zero or negative
                            // value is stored as it is and is replaced by 90 only in
                            // getMaxSyncDays.
                            setMaxSyncDays(90);
                        }

                        break;
                    case "allowexternalaccountlinking":
                        allowExternalAccountLinking = Boolean.parseBoolean(parser.nextText());
                        break;
                    case "devices":
                        setDevices(JsonParser.parseList(parser, "Device", "Devices", LinkedDevice.class).getItems());
                        break;
                    case "linkinformation":
                        // The nested LinkInformation parses its own children with the same loop
                        // pattern, using LinkInformation as its tagName.
                        linkInformation.parse(parser, "LinkInformation");
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    /**
     * Copies rows in input order except systolic and diastolic rows. Those are held back and
     * appended as the last two, systolic first, and only when both are present, so a lone systolic
     * or diastolic row is dropped. For input [A, DIASTOLIC, SYSTOLIC, B] the result is [A, B,
     * SYSTOLIC, DIASTOLIC]. If several systolic rows appear, only the last one is kept.
     */
    public final void setAllowedRows(List<AllowedRowInformation> allowedRows) {
        this.allowedRows.clear();
        AllowedRowInformation systolic = null;
        AllowedRowInformation diastolic = null;
        // Ensure that the BP readings are in the right order
        for (AllowedRowInformation rowInfo : allowedRows) {
            if (rowInfo.getDataType() == FlowsheetDataType.SYSTOLIC) {
                systolic = rowInfo;
            } else if (rowInfo.getDataType() == FlowsheetDataType.DIASTOLIC) {
                diastolic = rowInfo;
            } else {
                this.allowedRows.add(rowInfo);
            }
        }

        if (systolic != null && diastolic != null) {
            this.allowedRows.add(systolic);
            this.allowedRows.add(diastolic);
        }
    }

    public void setEnabledRows(int[] enabledRows) {
        this.enabledRows = enabledRows;
    }

    public final void setMaxSyncDays(int days) {
        this.maxSyncDays = days;
    }

    //region Implementation of IParcelable

    public static final Parcelable.Creator<GoogleFitInfo> CREATOR = new Parcelable.Creator<GoogleFitInfo>() {
        @Override
        public GoogleFitInfo createFromParcel(Parcel in) {
            return new GoogleFitInfo(in);
        }

        @Override
        public GoogleFitInfo[] newArray(int size) {
            return new GoogleFitInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single boolean is written as a one-element array, so the Parcel constructor reads it
        // back into an array of length 1.
        dest.writeBooleanArray(new boolean[]{allowExternalAccountLinking});
        dest.writeTypedList(allowedRows);
        dest.writeTypedList(devices);
        dest.writeParcelable(linkInformation, flags);
        dest.writeInt(maxSyncDays);

        // A null or empty enabledRows writes only a 0 count, so after a round trip both cases come
        // back as null.
        if (enabledRows != null && enabledRows.length > 0) {
            dest.writeInt(enabledRows.length);
            dest.writeIntArray(enabledRows);
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: flag, allowed rows, devices,
     * link information, max sync days, then the enabled-row count and array.
     */
    public GoogleFitInfo(Parcel in) {
        boolean[] boolArr = new boolean[1];
        in.readBooleanArray(boolArr);
        allowExternalAccountLinking = boolArr[0];
        allowedRows = new ArrayList<>();
        // Rows restored from a parcel do not go through setAllowedRows. They keep the order they
        // were written in, which is already sorted if they came from parse.
        in.readTypedList(allowedRows, AllowedRowInformation.CREATOR);
        devices = new ArrayList<>();
        in.readTypedList(devices, LinkedDevice.CREATOR);
        linkInformation = in.readParcelable(LinkInformation.class.getClassLoader());
        maxSyncDays = in.readInt();
        int enabledRowsLength = in.readInt();
        if (enabledRowsLength > 0) {
            enabledRows = new int[enabledRowsLength];
            in.readIntArray(enabledRows);
        }
    }

    //endregion
}
