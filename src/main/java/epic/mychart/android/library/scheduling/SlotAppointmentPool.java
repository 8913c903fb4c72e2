package epic.mychart.android.library.scheduling;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class representing a list of {@link SlotAppointmentPoolOption options} with
 * resources relating to a {@link SlotAppointment appointment}.
 */
public class SlotAppointmentPool implements IParcelable
{
    /**
     * A unique index number identifying the specific appointment
     * pool.
     */
    public int index;

    /**
     * A list of option for this specific appoinent pool.
     */
    public ArrayList<SlotAppointmentPoolOption> options;

    public SlotAppointmentPool()
    {
    }

    // <editor-fold desc="Parsing">

    @Override
    public void parse(XmlPullParser xpp, String parentName) throws XmlPullParserException, IOException
    {
        // Advances past the opening tag. Parsing ends at the close tag named by parentName, and
        // unknown child tags are ignored.
        int event = xpp.next();
        while (JsonParser.shouldContinue(xpp, event, parentName))
        {
            if (event == XmlPullParser.START_TAG)
            {
                String name = JsonParser.getTagName(xpp);
                if (name.equals("Index"))
                {
                    setIndex(xpp.nextText());
                }
                else if (name.equals("Options"))
                {
                    // parseList collects each SlotAppointmentPoolOption child until the closing
                    // Options tag.
                    options = JsonParser.parseList(xpp, "SlotAppointmentPoolOption", "Options", SlotAppointmentPoolOption.class).getItems();
                }
            }
            event = xpp.next();
        }

        // Ensures options is non-null after parsing, so appendXml and getOptions callers can
        // iterate it directly.
        if (options == null)
        {
            options = new ArrayList<>(0);
        }
    }

    // </editor-fold>

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order (index, then options) must match SlotAppointmentPool(Parcel).
        dest.writeInt(index);
        dest.writeTypedList(options);
    }

    public SlotAppointmentPool(Parcel in)
    {
        index = in.readInt();
        // The list is created before readTypedList fills it, and it is never null afterwards.
        options = new ArrayList<>();
        in.readTypedList(options, SlotAppointmentPoolOption.CREATOR);
    }

    public static final Parcelable.Creator<SlotAppointmentPool> CREATOR = new Parcelable.Creator<SlotAppointmentPool>()
    {
        @Override
        public SlotAppointmentPool createFromParcel(Parcel in)
        {
            return new SlotAppointmentPool(in);
        }

        @Override
        public SlotAppointmentPool[] newArray(int size)
        {
            return new SlotAppointmentPool[size];
        }
    };

    // <editor-fold desc="Getters">

    /**
     * Sets the index identifying the specific
     * {@link SlotAppointmentPool appointment pool}
     *
     * @param index A String value representing the index value
     */
    public final void setIndex(String index)
    {
        // Throws NumberFormatException on non-numeric text.
        this.index = Integer.parseInt(index);
    }

    /**
     * Get the list of {@link SlotAppointmentPoolOption options} for this specific
     * {@link SlotAppointmentPool appointment pool}.
     *
     * @return The list of {@link SlotAppointmentPoolOption options} for this specific
     * {@link SlotAppointmentPool appointment pool}
     */
    public ArrayList<SlotAppointmentPoolOption> getOptions()
    {
        return options;
    }

    // </editor-fold>

    public void appendXml(StringBuilder stringBuilder)
    {
        stringBuilder.append(JsonParser.openTag("SlotAppointmentPool"));
        stringBuilder.append(JsonParser.createElement("Index", Integer.toString(index)));

        stringBuilder.append(JsonParser.openTag("Options"));
        for (SlotAppointmentPoolOption option : options)
        {
            option.appendXml(stringBuilder);
        }
        stringBuilder.append(JsonParser.closeTag("Options"));

        stringBuilder.append(JsonParser.closeTag("SlotAppointmentPool"));
    }
}
