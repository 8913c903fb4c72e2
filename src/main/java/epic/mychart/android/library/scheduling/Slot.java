package epic.mychart.android.library.scheduling;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class representing a single visit day/time with appointment pools details
 */
public class Slot implements IParcelable
{
    /**
     * The date the slot is occuring on.
     * <p>
     * The date will correspond to a {@link SlotDate} object that contains it.
     */
    public Date date;

    /**
     * The time the slot is occuring at.
     */
    public Date time;

    /**
     * The length of time for the visit starting from the time.
     */
    public int length;

    /**
     * A collection of {@link SlotAppointment appointments} with available
     * resources for the respective index.
     */
    public ArrayList<SlotAppointment> appointments;

    public Slot()
    {
    }

    // <editor-fold desc="Parsing">
    @Override
    public void parse(XmlPullParser xpp, String parentName) throws XmlPullParserException, IOException
    {
        // Advances past the opening tag, so the loop only sees this slot's children.
        // shouldContinue ends the loop at the matching close tag for parentName.
        int event = xpp.next();
        while (JsonParser.shouldContinue(xpp, event, parentName))
        {
            // Text, whitespace and end events are skipped. Only start tags are matched by name,
            // and unknown tags are ignored.
            if (event == XmlPullParser.START_TAG)
            {
                String name = JsonParser.getTagName(xpp);
                if (name.equals("Date"))
                {
                    setDate(xpp.nextText());
                }
                else if (name.equals("Time"))
                {
                    setTime(xpp.nextText());
                }
                else if (name.equals("Length"))
                {
                    // Integer.parseInt throws NumberFormatException on empty or non-numeric text,
                    // which ends parsing of this slot.
                    setLength(xpp.nextText());
                }
                else if (name.equals("Appointments"))
                {
                    // parseList reads every SlotAppointment child up to the closing Appointments
                    // tag. If the tag appears twice, the later list replaces the earlier one.
                    appointments = JsonParser.parseList(xpp, "SlotAppointment", "Appointments", SlotAppointment.class).getItems();
                }
            }
            event = xpp.next();
        }

        // After parsing, appointments is always non-null, so callers and appendXml can iterate it
        // without a check.
        if (appointments == null)
        {
            // If we didn't get appointments for this slot, set the list to be empty.
            appointments = new ArrayList<>(0);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Getters & Setters">

    /**
     * Returns the time the slot is occuring at.
     *
     * @return The time the slot is occuring at
     */
    public Date getTime()
    {
        return time;
    }

    /**
     * Sets the time the slot is occuring on from the server time string.
     *
     * @param time The time string from the server
     */
    public final void setTime(String time)
    {
        this.time = DateUtil.parseDate(time, DateUtil.DateFormatType.SERVER_TIME);
    }

    /**
     * Sets the length of time the visit is on going.
     *
     * @param length The length of time the visit is on going
     */
    public final void setLength(String length)
    {
        this.length = Integer.parseInt(length);
    }

    /**
     * Sets the date the slot is occuring on from the server date string.
     *
     * @param date The date string from the server
     */
    public final void setDate(String date)
    {
        this.date = DateUtil.parseDate(date, DateUtil.DateFormatType.SERVER_DATE);
    }

    /**
     * Returns the collection of {@link SlotAppointment appointments} with available
     * resources for the respective index.
     *
     * @return The collection of appointments
     */
    public ArrayList<SlotAppointment> getAppointments()
    {
        return appointments;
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
        // A null date is written as -1, and the Parcel constructor turns that sentinel back into
        // null. The fields are written in a fixed order (date, time, length, appointments), and
        // Slot(Parcel) must read them back in exactly that order.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeLong(time == null ? -1 : time.getTime());
        dest.writeInt(length);
        dest.writeTypedList(appointments);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A date not greater than zero,
     * including the -1 null sentinel, leaves the date null; only the -1 sentinel leaves the time null.
     */
    public Slot(Parcel in)
    {
        long tmpDate = in.readLong();
        if (tmpDate > 0)
        {
            date = new Date(tmpDate);
        }
        tmpDate = in.readLong();
        if (tmpDate != -1)
        {
            time = new Date(tmpDate);
        }
        length = in.readInt();
        // readTypedList fills an existing list, so one is created first. The result is non-null
        // even if zero items were written.
        appointments = new ArrayList<>();
        in.readTypedList(appointments, SlotAppointment.CREATOR);
    }

    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>()
    {
        @Override
        public Slot createFromParcel(Parcel in)
        {
            return new Slot(in);
        }

        @Override
        public Slot[] newArray(int size)
        {
            return new Slot[size];
        }
    };

    /**
     * Writes the slot in the same tag layout that parse reads: Date, Time, Length, then
     * Appointments. Each appointment writes its own element inside the Appointments wrapper.
     */
    public void appendXml(StringBuilder stringBuilder)
    {
        stringBuilder.append(JsonParser.openTag("Slot"));
        // The date and time are formatted with the same SERVER_DATE and SERVER_TIME types that the
        // setters parse with, so the text round-trips.
        stringBuilder.append(JsonParser.createElement("Date", DateUtil.formatDate(null, date, DateUtil.DateFormatType.SERVER_DATE)));
        stringBuilder.append(JsonParser.createElement("Time", DateUtil.formatDate(null, time, DateUtil.DateFormatType.SERVER_TIME)));
        stringBuilder.append(JsonParser.createElement("Length", Integer.toString(length)));

        stringBuilder.append(JsonParser.openTag("Appointments"));
        for (SlotAppointment appointment : appointments)
        {
            appointment.appendXml(stringBuilder);
        }
        stringBuilder.append(JsonParser.closeTag("Appointments"));

        stringBuilder.append(JsonParser.closeTag("Slot"));
    }
}
