/*
 * A patient's appointment (named by the video-visit entry point and arrival setup, which passes it in
 * an intent; a copay payment shows its visit, provider, department and copay).
 */
package epic.mychart.android.library.appointments.Models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TimeZone;

public class Appointment implements Parcelable {
    /** The copay due for the visit. */
    public static class Copay {
        private final BigDecimal amount;

        Copay(BigDecimal amount) {
            this.amount = amount;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }

    /** The kind of visit, by its name. */
    public static class VisitType {
        private final String name;

        VisitType(String name) {
            this.name = name;
        }

        /**
         * Ignores the context and returns the name exactly as it was stored.
         */
        public String getDisplayName(Context context) {
            return name;
        }
    }

    private String dat;
    private Date date;
    /**
     * Defaults for a no-argument Appointment, because writeToParcel calls methods on timeZone,
     * visitType and copay without checking them for null.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private VisitType visitType = new VisitType("");
    private Provider provider;
    private Department department;
    private Copay copay = new Copay(BigDecimal.ZERO);

    public Appointment() {
    }

    /**
     * Reads each field in the same order that writeToParcel writes it. A change to either method
     * must be made in the other too.
     */
    protected Appointment(Parcel in) {
        dat = in.readString();
        long time = in.readLong();
        // writeToParcel writes -1 for a null date. Any negative value read here comes back as
        // null.
        date = time < 0 ? null : new Date(time);
        // If the ID is unknown, TimeZone.getTimeZone gives GMT.
        timeZone = TimeZone.getTimeZone(in.readString());
        visitType = new VisitType(in.readString());
        provider = in.readParcelable(Provider.class.getClassLoader());
        department = in.readParcelable(Department.class.getClassLoader());
        // The amount travels as a plain decimal string, so its scale survives. "25.00" comes back
        // as 25.00, not 25.
        copay = new Copay(new BigDecimal(in.readString()));
    }

    /** The appointment's id (its DAT) on the portal. */
    public String getDat() {
        return dat;
    }

    public Date getDate() {
        return date;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public VisitType getVisitType() {
        return visitType;
    }

    public Provider getProvider() {
        return provider;
    }

    public Department getDepartment() {
        return department;
    }

    public Copay getCopay() {
        return copay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dat);
        // A time of -1 stands for a null date.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(timeZone.getID());
        dest.writeString(visitType.name);
        // writeParcelable accepts null, so a missing provider or department comes back as null.
        dest.writeParcelable(provider, flags);
        dest.writeParcelable(department, flags);
        // toPlainString avoids exponent form, so 1E+2 is written as "100", which new BigDecimal
        // parses back.
        dest.writeString(copay.amount.toPlainString());
    }

    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
