/*
 * A payment made on a billing account: when and how much.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Date;

/**
 * parse() fills this from the portal's reply, and it moves between screens as a parcel that uses
 * the same field order both ways.
 */
public class RecentPayment implements IParcelable {
    /**
     * Null when the reply had no Date element.
     */
    private Date date;
    /**
     * Starts at 0 when no Amount element came. As a double it holds a binary approximation, so
     * 0.10 is not exact.
     */
    private double amount;

    public RecentPayment() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("Date")) {
                    date = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                } else if (tag.equals("Amount")) {
                    // Double.parseDouble throws NumberFormatException on empty or non-numeric
                    // text.
                    amount = Double.parseDouble(parser.nextText());
                }
            }
            type = parser.next();
        }
    }

    protected RecentPayment(Parcel in) {
        long time = in.readLong();
        // The -1 written for a null date reads back here as null.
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
        // A null date travels as -1, the marker the Parcel constructor turns back into null.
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
