package epic.mychart.android.library.scheduling;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Groups the slots for one calendar day with a status that shows whether availability has been
 * checked.
 */
public class SlotDate
{
    public Date date;
    public SlotStatus status;
    public final ArrayList<Slot> slots;
    /**
     * The availability of slots on a {@link SlotDate}.
     */
    public enum SlotStatus
    {
        /**
         * Set sequence determining there are slots available
         * for scheduling for that day.
         */
        Available,
        /**
         * Set sequence determining that there are no slots available
         * for scheduling for that day.
         */
        Unavailable,
        Loading,
        /**
         * It is not yet determined whether there are any available slots.
         * A {@link SlotDate} starts out with a status of {@code Unknown}.
         */
        Unknown
    }

    /**
     * Every SlotDate starts as Unknown with an empty, non-null slot list. Only setSlots or
     * setStatus changes the status.
     */
    public SlotDate(Date Date)
    {
        this.date = Date;
        this.status = SlotStatus.Unknown;
        this.slots = new ArrayList<>();
    }

    public void setStatus(SlotStatus status)
    {
        this.status = status;
    }

    public ArrayList<Slot> getSlots()
    {
        return slots;
    }

    public SlotStatus getStatus()
    {
        return status;
    }

    public Date getDate()
    {
        return this.date;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself. The slots field is
     * final, and anyone holding the getSlots reference sees the update. Passing null throws
     * NullPointerException from addAll after the list has already been cleared.
     */
    public void setSlots(Collection<Slot> slots)
    {
        this.slots.clear();
        this.slots.addAll(slots);
        /*
		Marking a day as unavailable indicates that we've finished checking for
		available slots and should be accurate.
 		*/
        if (this.slots.isEmpty())
        {
            setStatus(SlotStatus.Unavailable);
        }
        else
        {
            setStatus(SlotStatus.Available);
        }
    }
}
