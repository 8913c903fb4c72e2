/*
 * A device on the user's portal account (a phone with a passcode or biometric login): its id,
 * name, type, push-notification registration (vendor and account ids) and push status. The push
 * setting of this device is also kept on the device.
 */
package epic.mychart.android.library.accountsettings;

import android.os.Parcel;
import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.PreferenceStore;

public class Device implements IParcelable {
    public enum PnStatus {
        ON,
        OFF
    }

    /**
     * Preference key for this device's own push status, stored as a PnStatus name.
     */
    private static final String KEY_PUSH_STATUS = "account_device_pnStatus";

    private String deviceId;
    private String name;
    private String deviceType;
    private String vendorId;
    private String accountId;
    /**
     * OFF until parsing or the stored setting says otherwise.
     */
    private PnStatus pnStatus = PnStatus.OFF;

    public Device() {
    }

    /** This device, with the push status kept on it. */
    public Device(String deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
        // setPushStatus stores a constant's name, which valueOf reads back here; with nothing
        // stored the default OFF is used, and a stored string naming no constant would make
        // valueOf throw.
        this.pnStatus = PnStatus.valueOf(PreferenceStore.getString(KEY_PUSH_STATUS, PnStatus.OFF.name()));
    }

    /**
     * true stores ON, false stores OFF.
     */
    public static void setPushEnabled(boolean enabled) {
        setPushStatus(enabled ? PnStatus.ON : PnStatus.OFF);
    }

    /**
     * Only the stored value changes: Devices already built keep their status, and the next Device
     * built with the id-and-name constructor reads the new one.
     */
    public static void setPushStatus(PnStatus status) {
        PreferenceStore.putString(KEY_PUSH_STATUS, status.name());
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("DeviceId")) {
                    deviceId = parser.nextText();
                } else if (tag.equals("Name")) {
                    name = parser.nextText();
                } else if (tag.equals("DeviceType")) {
                    deviceType = parser.nextText();
                } else if (tag.equals("VendorId")) {
                    vendorId = parser.nextText();
                } else if (tag.equals("AccountId")) {
                    accountId = parser.nextText();
                } else if (tag.equals("PnStatus")) {
                    // Any text other than On in some case, such as Off or an empty value, gives
                    // OFF.
                    pnStatus = "On".equalsIgnoreCase(parser.nextText()) ? PnStatus.ON : PnStatus.OFF;
                }
            }
            type = parser.next();
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getAccountId() {
        return accountId;
    }

    public PnStatus getPnStatus() {
        return pnStatus;
    }

    /** Devices are the same device when their ids match. */
    @Override
    public boolean equals(Object other) {
        // Only ids are compared: two entries with the same id but different names are equal, and a
        // null id equals nothing.
        return other instanceof Device && deviceId != null && deviceId.equals(((Device) other).deviceId);
    }

    @Override
    public int hashCode() {
        // Follows equals: the same id gives the same hash, and a null id gives 0.
        return deviceId == null ? 0 : deviceId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four fields are written, in this order; vendorId and accountId are not, so a parcelled
        // copy comes back without them.
        dest.writeString(deviceId);
        dest.writeString(name);
        dest.writeString(deviceType);
        dest.writeString(pnStatus.name());
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; pnStatus is rebuilt from its enum
     * name.
     */
    protected Device(Parcel in) {
        deviceId = in.readString();
        name = in.readString();
        deviceType = in.readString();
        pnStatus = PnStatus.valueOf(in.readString());
    }

    /**
     * Android uses this to rebuild Devices and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
