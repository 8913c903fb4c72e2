/*
 * A phone number on record that a verification code can be sent to, named by its id and shown by
 * its last four digits. Plain Java fields so that Moshi's reflective adapter reads it; Parcelable,
 * as the screens pass it in their arguments.
 */
package com.fenbevik.flagship.coreverification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityPhoneNumber implements Parcelable {
    public String phoneNumberId;
    public String phoneNumberLastFourDigits;

    public IdentityPhoneNumber() {
    }

    protected IdentityPhoneNumber(Parcel in) {
        phoneNumberId = in.readString();
        phoneNumberLastFourDigits = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumberId);
        dest.writeString(phoneNumberLastFourDigits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdentityPhoneNumber> CREATOR = new Creator<IdentityPhoneNumber>() {
        @Override
        public IdentityPhoneNumber createFromParcel(Parcel in) {
            return new IdentityPhoneNumber(in);
        }

        @Override
        public IdentityPhoneNumber[] newArray(int size) {
            return new IdentityPhoneNumber[size];
        }
    };
}
