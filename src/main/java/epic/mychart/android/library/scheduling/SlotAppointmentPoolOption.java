package epic.mychart.android.library.scheduling;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class representing the specific details for a {@link SlotAppointmentPool appointment pool}
 * and the visit details for it.
 */
public class SlotAppointmentPoolOption implements IParcelable
{

    /**
     * The line number (available resource).
     */
    public int line;

    /**
     * The identifier for a specific visit type.
     */
    public String visitTypeId;

    /**
     * The date the slot is occuring on.
     * <p>
     * The date will correspond to a {@link SlotDate} object and a {@link Slot} object
     * that contains it.
     */
    public Date date;

    /**
     * The time the slot is occuring at.
     * <p>
     * This time corresponds to the Time value from a {@link Slot} object that contains it.
     */
    public Date time;

    /**
     * The length of time for the visit starting from the time.
     *
     */
    public int length;

    /**
     * An object representing the {@link Resource} relating to
     * the specific appointment pool option.
     */
    public final Resource resource;

    public SlotAppointmentPoolOption()
    {
        // resource is final and created up front. parse fills it in place, so it is never null
        // after this constructor.
        this.resource = new Resource();
    }

    // <editor-fold desc="Parsing">
    @Override
    public void parse(XmlPullParser xpp, String parentName) throws XmlPullParserException, IOException
    {
        // Advances past the opening tag. Parsing stops at the close tag for parentName, and
        // unlisted child tags are skipped.
        int event = xpp.next();
        while (JsonParser.shouldContinue(xpp, event, parentName))
        {
            if (event == XmlPullParser.START_TAG)
            {
                String name = JsonParser.getTagName(xpp);
                if (name.equals("Line"))
                {
                    setLine(xpp.nextText());
                }
                else if (name.equals("VisitTypeID"))
                {
                    setVisitTypeId(xpp.nextText());
                }
                else if (name.equals("Date"))
                {
                    setDate(xpp.nextText());
                }
                else if (name.equals("Time"))
                {
                    setTime(xpp.nextText());
                }
                else if (name.equals("Length"))
                {
                    setLength(xpp.nextText());
                }
                else if (name.equals("Resource"))
                {
                    // The Resource parses its own children up to its closing Resource tag, then
                    // control returns to this loop.
                    resource.parse(xpp, "Resource");
                }
            }
            event = xpp.next();
        }
    }
    // </editor-fold>

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Fields are written as line, visitTypeId, date, time, length, resource. A null date or time
     * is written as -1. SlotAppointmentPoolOption(Parcel) must read them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(line);
        dest.writeString(visitTypeId);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeLong(time == null ? -1 : time.getTime());
        dest.writeInt(length);
        dest.writeParcelable(resource, flags);
    }

    /**
     * Reads fields back in write order. A date of 0 or more becomes a Date; only the -1 sentinel
     * leaves the time null, as a time of day before 1 a.m. UTC is 0 or less.
     */
    public SlotAppointmentPoolOption(Parcel in)
    {
        line = in.readInt();
        visitTypeId = in.readString();
        long tempLong = in.readLong();
        if (tempLong >= 0)
        {
            date = new Date(tempLong);
        }
        tempLong = in.readLong();
        if (tempLong != -1)
        {
            time = new Date(tempLong);
        }
        length = in.readInt();
        // The Resource class loader is passed so the nested Parcelable can be found when
        // unparcelling.
        resource = in.readParcelable(Resource.class.getClassLoader());
    }

    public static final Parcelable.Creator<SlotAppointmentPoolOption> CREATOR = new Parcelable.Creator<SlotAppointmentPoolOption>()
    {
        @Override
        public SlotAppointmentPoolOption createFromParcel(Parcel in)
        {
            return new SlotAppointmentPoolOption(in);
        }

        @Override
        public SlotAppointmentPoolOption[] newArray(int size)
        {
            return new SlotAppointmentPoolOption[size];
        }
    };

    // <editor-fold desc="Getters & Setters">

    /**
     * Sets the line representing number of available resources for an
     * appointment.
     *
     * @param line A String representing the line number of available resource
     */
    public final void setLine(String line)
    {
        // Unlike the other numeric setters, a bad Line value does not throw. It stores -1 instead,
        // so -1 means "unparseable" rather than a real line.
        try
        {
            this.line = Integer.parseInt(line);
        }
        catch (NumberFormatException ex)
        {
            // Set to -1 if line couldn't be parsed.
            this.line = -1;
        }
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
     * Sets the length of time the visit is on going.
     *
     * @param length The length of time the visit is on going
     */
    public final void setLength(String length)
    {
        // Throws NumberFormatException on empty or non-numeric text.
        this.length = Integer.parseInt(length);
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
     * Sets the visit type identifier for the specific appoitnment pool
     * option.
     *
     * @param visitTypeId The identifier for the visit type.
     */
    public final void setVisitTypeId(String visitTypeId)
    {
        this.visitTypeId = visitTypeId;
    }

    /**
     * Returns the {@link Resource} relating to the
     * specific appointment pool option.
     *
     * @return The {@link Resource} relating to the
     * specific appointment pool option
     */
    public Resource getResource()
    {
        return this.resource;
    }
    // </editor-fold>

    public void appendXml(StringBuilder stringBuilder)
    {
        stringBuilder.append(JsonParser.openTag("SlotAppointmentPoolOption"));

        stringBuilder.append(JsonParser.createElement("Line", Integer.toString(line)));
        stringBuilder.append(JsonParser.createElement("VisitTypeID", visitTypeId));
        stringBuilder.append(JsonParser.createElement("Date", DateUtil.formatDate(null, date, DateUtil.DateFormatType.SERVER_DATE)));
        stringBuilder.append(JsonParser.createElement("Time", DateUtil.formatDate(null, time, DateUtil.DateFormatType.SERVER_TIME)));
        stringBuilder.append(JsonParser.createElement("Length", Integer.toString(length)));
        resource.appendXml(stringBuilder);

        stringBuilder.append(JsonParser.closeTag("SlotAppointmentPoolOption"));
    }
}
