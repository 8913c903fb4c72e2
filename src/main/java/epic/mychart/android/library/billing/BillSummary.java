/*
 * A billing account as the account list shows it: the account, its type, whether the patient
 * can pay on it, its amount due (with the amount of the due statement), outstanding balance and
 * current statement. The account details and payment screens are opened with it (extra "SelectBill").
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.math.BigDecimal;

public class BillSummary implements IParcelable {
    /** Professional, hospital and single-billing-office accounts; sent to the portal by ordinal. */
    public enum AccountType {
        /**
         * writeToParcel writes the ordinal and BillSummary(Parcel) indexes values() with it.
         * Reordering or inserting constants changes which type a parcel reads back and what the
         * portal is sent.
         */
        PB,
        HB,
        SBO
    }

    /** The amount due of the due statement. */
    public static class AmountDueInfo {
        private final BigDecimal amount;

        AmountDueInfo(BigDecimal amount) {
            this.amount = amount;
        }

        public BigDecimal getAmount() {
            return amount;
        }
    }

    private Account account;
    /**
     * PB is used when the AccountType tag is missing.
     */
    private AccountType accountType = AccountType.PB;
    private boolean payable;
    private BigDecimal amountDue = BigDecimal.ZERO;
    private BigDecimal outstandingBalance = BigDecimal.ZERO;
    /**
     * Stays null unless a StatementAmountDue tag was parsed, so an absent amount can be told apart
     * from a zero one.
     */
    private AmountDueInfo amountDueInfo;
    private boolean canPayBalance;
    private Statement statement;

    public BillSummary() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("Account")) {
                    account = new Account();
                    // Hands the parser to Account.parse, which reads the nested fields before this
                    // loop carries on.
                    account.parse(parser, tag);
                } else if (tag.equals("AccountType")) {
                    // valueOf needs the exact constant name ("PB", "HB" or "SBO"). Any other text
                    // throws IllegalArgumentException out of parse.
                    accountType = AccountType.valueOf(parser.nextText());
                } else if (tag.equals("IsPayable")) {
                    payable = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("AmountDue")) {
                    // As in BillDetail, empty or non-numeric text throws NumberFormatException.
                    amountDue = new BigDecimal(parser.nextText());
                } else if (tag.equals("OutstandingBalance")) {
                    outstandingBalance = new BigDecimal(parser.nextText());
                } else if (tag.equals("StatementAmountDue")) {
                    amountDueInfo = new AmountDueInfo(new BigDecimal(parser.nextText()));
                } else if (tag.equals("CanPayBalance")) {
                    canPayBalance = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("Statement")) {
                    // The nested statement is parsed the same way as the account.
                    statement = new Statement();
                    statement.parse(parser, tag);
                }
            }
            type = parser.next();
        }
    }

    public Account getAccount() {
        return account;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public boolean isPayable() {
        return payable;
    }

    public BigDecimal getAmountDue() {
        return amountDue;
    }

    public BigDecimal getOutstandingBalance() {
        return outstandingBalance;
    }

    /** The due statement's amount, or null when none is given. */
    public AmountDueInfo getAmountDueInfo() {
        return amountDueInfo;
    }

    public boolean canPayBalance() {
        return canPayBalance;
    }

    public boolean isBalanceSameAsAmountDue() {
        // compareTo ignores scale, so 10.0 and 10.00 count as the same amount here; equals would
        // call them different.
        return outstandingBalance.compareTo(amountDue) == 0;
    }

    public Statement getStatement() {
        return statement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null account or statement is written as null and read back as null.
        dest.writeParcelable(account, flags);
        dest.writeInt(accountType.ordinal());
        dest.writeInt(payable ? 1 : 0);
        // Plain strings keep the exact value and scale; for example 1E+2 is written as "100".
        dest.writeString(amountDue.toPlainString());
        dest.writeString(outstandingBalance.toPlainString());
        // A null string marks a missing AmountDueInfo; the Parcel constructor turns it back into
        // null.
        dest.writeString(amountDueInfo == null ? null : amountDueInfo.amount.toPlainString());
        dest.writeInt(canPayBalance ? 1 : 0);
        dest.writeParcelable(statement, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Both methods must change together.
     */
    protected BillSummary(Parcel in) {
        account = in.readParcelable(Account.class.getClassLoader());
        // The stored ordinal indexes values(). A value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        accountType = AccountType.values()[in.readInt()];
        // Booleans are stored as the ints 1 and 0; only 1 reads back as true.
        payable = in.readInt() == 1;
        amountDue = new BigDecimal(in.readString());
        outstandingBalance = new BigDecimal(in.readString());
        // Null here means the summary had no AmountDueInfo.
        String due = in.readString();
        amountDueInfo = due == null ? null : new AmountDueInfo(new BigDecimal(due));
        canPayBalance = in.readInt() == 1;
        statement = in.readParcelable(Statement.class.getClassLoader());
    }

    /**
     * readParcelable and Intent extras use this CREATOR to rebuild a BillSummary, as when the
     * account screens receive it.
     */
    public static final Creator<BillSummary> CREATOR = new Creator<BillSummary>() {
        @Override
        public BillSummary createFromParcel(Parcel in) {
            return new BillSummary(in);
        }

        @Override
        public BillSummary[] newArray(int size) {
            return new BillSummary[size];
        }
    };
}
