/*
 * A payment made on a billing account: when and how much.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RecentPayment implements Parcelable {
    private final Date date;
    private final double amount;

    protected RecentPayment(Parcel in) {
        long time = in.readLong();
        date = time < 0 ? null : new Date(time);
        amount = in.readDouble();
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeDouble(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentPayment> CREATOR = new Creator<RecentPayment>() {
        @Override
        public RecentPayment createFromParcel(Parcel in) {
            return new RecentPayment(in);
        }

        @Override
        public RecentPayment[] newArray(int size) {
            return new RecentPayment[size];
        }
    };
}
