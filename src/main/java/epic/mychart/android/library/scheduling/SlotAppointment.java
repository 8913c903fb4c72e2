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
 * A class relating to a list of {@link SlotAppointmentPool pools} each holding
 * an assigned list of available time slots for a requested resource.
 */
public class SlotAppointment implements IParcelable
{
    /**
     * A unique index number identifying the specifc appointment.
     */
    public int index;

    /**
     * A list of {@link SlotAppointmentPool pool} objects denoting multiple pools
     * of different resources for this specific appointment.
     */
    public ArrayList<SlotAppointmentPool> pools;

    public SlotAppointment()
    {
    }

    // <editor-fold desc="Parsing">
    @Override
    public void parse(XmlPullParser xpp, String parentName) throws XmlPullParserException, IOException
    {
        // Advances past the opening tag. Reading stops at the matching close tag for parentName,
        // and child tags other than Index and Pools are skipped.
        int event = xpp.next();
        while (JsonParser.shouldContinue(xpp, event, parentName))
        {
            if (event == XmlPullParser.START_TAG)
            {
                String name = JsonParser.getTagName(xpp);
                if (name.equals("Index"))
                {
                    // A non-numeric or empty Index throws NumberFormatException from setIndex.
                    setIndex(xpp.nextText());
                }
                else if (name.equals("Pools"))
                {
                    pools = JsonParser.parseList(xpp, "SlotAppointmentPool", "Pools", SlotAppointmentPool.class).getItems();
                }
            }
            event = xpp.next();
        }

        // Ensures pools is non-null after parsing, even when the Pools tag is absent.
        if (pools == null)
        {
            pools = new ArrayList<>(0);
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
        // The write order (index, then pools) must match the read order in
        // SlotAppointment(Parcel).
        dest.writeInt(index);
        dest.writeTypedList(pools);
    }

    public SlotAppointment(Parcel in)
    {
        index = in.readInt();
        // readTypedList needs an existing list to fill. The list is non-null even when empty.
        pools = new ArrayList<>();
        in.readTypedList(pools, SlotAppointmentPool.CREATOR);
    }

    public static final Parcelable.Creator<SlotAppointment> CREATOR = new Parcelable.Creator<SlotAppointment>()
    {
        @Override
        public SlotAppointment createFromParcel(Parcel in)
        {
            return new SlotAppointment(in);
        }

        @Override
        public SlotAppointment[] newArray(int size)
        {
            return new SlotAppointment[size];
        }
    };

    // <editor-fold desc="Getters">

    /**
     * Sets the index identifying the specific appointment
     *
     * @param index A String value representing the index value
     */
    public final void setIndex(String index)
    {
        // Throws NumberFormatException on text that is not a base-10 int, for example an empty
        // string.
        this.index = Integer.parseInt(index);
    }

    /**
     * Get the list of {@link SlotAppointmentPool pool} objects for this specific appointment
     * with denotes different resources.
     *
     * @return The list of {@link SlotAppointmentPool pool} objects for this specific appointment
     */
    public ArrayList<SlotAppointmentPool> getPools()
    {
        return pools;
    }
    // </editor-fold>

    public void appendXml(StringBuilder stringBuilder)
    {
        stringBuilder.append(JsonParser.openTag("SlotAppointment"));
        stringBuilder.append(JsonParser.createElement("Index", Integer.toString(index)));

        stringBuilder.append(JsonParser.openTag("Pools"));

        for (SlotAppointmentPool pool : pools)
        {
            pool.appendXml(stringBuilder);
        }
        stringBuilder.append(JsonParser.closeTag("Pools"));

        stringBuilder.append(JsonParser.closeTag("SlotAppointment"));
    }
}
