/*
 * A billing statement of an account: its id, date, amount, the balance left on it and whether
 * the patient has read it.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * parse() fills this from the portal's reply, and it moves between screens as a parcel.
 * writeToParcel and the Parcel constructor keep the order id, date, amount, balance, read.
 */
public class Statement implements IParcelable {
    private String id;
    private Date date;
    /**
     * Amount is zero when no Amount element came. Balance instead stays null, which hasBalance and
     * the parcel both treat as no balance.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal balance;
    private boolean read;

    public Statement() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ID")) {
                    id = parser.nextText();
                } else if (tag.equals("Date")) {
                    date = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                } else if (tag.equals("Amount")) {
                    // BigDecimal keeps the exact digits and scale of the text, and throws
                    // NumberFormatException on empty or non-numeric text.
                    amount = new BigDecimal(parser.nextText());
                } else if (tag.equals("Balance")) {
                    balance = new BigDecimal(parser.nextText());
                } else if (tag.equals("Read")) {
                    read = Boolean.parseBoolean(parser.nextText());
                }
            }
            type = parser.next();
        }
    }

    public String getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean hasBalance() {
        // Only a balance above zero counts: "12.30" gives true, while "0.00", "-5" and a missing
        // Balance element (null) all give false.
        return balance != null && balance.signum() > 0;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // A null date travels as -1, which the constructor reads back as null.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(amount.toPlainString());
        // A missing balance goes as a null string; readString gives null back, and the constructor
        // then leaves balance null.
        dest.writeString(balance == null ? null : balance.toPlainString());
        // Read travels as 1 or 0, and the constructor treats only 1 as true.
        dest.writeInt(read ? 1 : 0);
    }

    protected Statement(Parcel in) {
        id = in.readString();
        long time = in.readLong();
        date = time < 0 ? null : new Date(time);
        amount = new BigDecimal(in.readString());
        String left = in.readString();
        balance = left == null ? null : new BigDecimal(left);
        read = in.readInt() == 1;
    }

    public static final Creator<Statement> CREATOR = new Creator<Statement>() {
        @Override
        public Statement createFromParcel(Parcel in) {
            return new Statement(in);
        }

        @Override
        public Statement[] newArray(int size) {
            return new Statement[size];
        }
    };
}
