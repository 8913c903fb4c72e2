/*
 * The portal's answer to a payment: whether it went through or was declined, with the
 * confirmation number and the amount paid.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * parse() fills this from the portal's reply to a payment, and it travels to the confirmation
 * screen as a parcel.
 */
public class PaymentResponse implements IParcelable {
    public enum ResultStatus {
        Success,
        Declined
    }

    /**
     * Stays null until parse reads a ResultStatus element.
     */
    private ResultStatus resultStatus;
    private String confirmationNumber;
    /**
     * Starts at zero, so a reply without an Amount element gives zero rather than null.
     */
    private BigDecimal amount = BigDecimal.ZERO;

    public PaymentResponse() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ResultStatus")) {
                    // valueOf needs the exact constant name, "Success" or "Declined"; any other
                    // text, including another letter case, throws IllegalArgumentException.
                    resultStatus = ResultStatus.valueOf(parser.nextText());
                } else if (tag.equals("ConfirmationNumber")) {
                    confirmationNumber = parser.nextText();
                } else if (tag.equals("Amount")) {
                    // BigDecimal keeps the text's exact digits and scale, so "25.50" stays 25.50
                    // with no binary rounding.
                    amount = new BigDecimal(parser.nextText());
                }
            }
            type = parser.next();
        }
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status travels by ordinal, so the constructor's values()[ordinal] depends on the
        // constants keeping the same order.
        dest.writeInt(resultStatus.ordinal());
        dest.writeString(confirmationNumber);
        // toPlainString writes no exponent: an amount of 1E+2 goes as "100", which the constructor
        // parses back to the same value.
        dest.writeString(amount.toPlainString());
    }

    protected PaymentResponse(Parcel in) {
        resultStatus = ResultStatus.values()[in.readInt()];
        confirmationNumber = in.readString();
        amount = new BigDecimal(in.readString());
    }

    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}
