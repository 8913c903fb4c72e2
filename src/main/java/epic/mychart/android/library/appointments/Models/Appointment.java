/*
 * A patient's appointment (named by the video-visit entry point and arrival setup, which passes it in
 * an intent).
 */
package epic.mychart.android.library.appointments.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Appointment implements Parcelable {
    public Appointment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Appointment> CREATOR = new Parcelable.Creator<Appointment>() {
        public Appointment createFromParcel(Parcel in) {
            return new Appointment();
        }

        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };
}
