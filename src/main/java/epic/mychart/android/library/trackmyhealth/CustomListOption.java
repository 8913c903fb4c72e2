package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.custominterfaces.XmlReadable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A choice in a custom list. All fields start as an empty string but can become null through the
 * setters or a parcel.
 */
public class CustomListOption implements IParcelable, XmlReadable {
    public String abbreviation = "";
    public String value = "";
    public String patientFriendlyName = "";

    /**
     * {@inheritDoc}
     */
    @Override
    public void parse(XmlPullParser parser, String parent) throws XmlPullParserException, IOException {
        // Reads child tags until JsonParser.shouldContinue stops at the end of parent. Tag names
        // are compared in lower case, and unknown tags are skipped.
        int eventType;
        do {
            eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                switch (StringUtil.toLowerCase(JsonParser.getTagName(parser))) {
                    case "abbreviation":
                        // nextText moves the parser to the end tag, so the next() call that
                        // follows goes on to the next sibling.
                        setAbbreviation(StringUtil.sanitize(parser.nextText()));
                        break;
                    case "value":
                        setValue(StringUtil.sanitize(parser.nextText()));
                        break;
                    case "patientfriendlyname":
                        setPatientFriendlyName(StringUtil.sanitize(parser.nextText()));
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, eventType, parent));
    }

    /**
     * Sets the abbreviation of the custom list option, defaults to an empty string.
     * @param abbreviation The custom list option's abbreviation
     */
    public final void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * Sets the value associated with this custom list option, defaults to an empty string.
     * @param value The value associated with this custom list option
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Sets the patient friendly name of the custom list option, defaults to an empty string. The patient friendly name
     * needs to be used when it is defined, and the {@link CustomListOption#value} would be used as a default when that
     * value is not present or provided.
     * @param patientFriendlyName The patient friendly name
     */
    public void setPatientFriendlyName(String patientFriendlyName) {
        this.patientFriendlyName = patientFriendlyName;
    }

    /**
     * Gets the display name of this custom list option, which would be the {@link CustomListOption#patientFriendlyName}
     * value when it is not null or whitespace, otherwise the {@link CustomListOption#value} value
     * would be used.
     * @return The display name for this custom list option
     */
    public String getDisplayName() {
        // A name that is null, empty or whitespace falls back to value, so " " shows value
        // instead.
        if (!StringUtils.isNullOrWhiteSpace(patientFriendlyName)) {
            return patientFriendlyName;
        } else {
            return value;
        }
    }

    /**
     * Returns the value associated with this custom list option.
     * @return The value associated with this custom list option
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the name of this custom list option, which would be the same value as returned by {@link CustomListOption#getDisplayName()}.
     * @return The name of this custom list option, the same as the display name
     */
    @Override
    public String getName() {
        return getDisplayName();
    }

    public CustomListOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The field order must match the Parcel constructor below, or fields get swapped when read
        // back.
        parcel.writeString(abbreviation);
        parcel.writeString(value);
        parcel.writeString(patientFriendlyName);
    }

    public static final Parcelable.Creator<CustomListOption> CREATOR = new Parcelable.Creator<CustomListOption>() {
        @Override
        public CustomListOption createFromParcel(Parcel parcel) {
            return new CustomListOption(parcel);
        }

        @Override
        public CustomListOption[] newArray(int i) {
            return new CustomListOption[i];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public CustomListOption(Parcel in) {
        abbreviation = in.readString();
        value = in.readString();
        patientFriendlyName = in.readString();
    }
}
