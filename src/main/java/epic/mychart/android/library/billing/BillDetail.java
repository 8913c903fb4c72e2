/*
 * A billing account's details as the portal gives them: the amount due (and whether it is
 * overdue), the outstanding amount, its statements and recent payments.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.math.BigDecimal;

public class BillDetail implements IParcelable {
    /**
     * The amounts start at zero, so their getters never return null when the portal leaves out a
     * tag. The flags start false.
     */
    private BigDecimal amountDue = BigDecimal.ZERO;
    private BigDecimal outstandingAmount = BigDecimal.ZERO;
    private boolean overdue;
    private boolean statementsEnabled;
    private boolean webStatements;
    /**
     * These lists stay null when the Statements or RecentPayments tag is missing, so callers must
     * check them before use.
     */
    private RecordList<Statement> statements;
    private RecordList<RecentPayment> recentPayments;

    public BillDetail() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Same loop as the other parsers. Tags it does not list are skipped, and fields whose tags
        // are missing keep their defaults.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("AmountDue")) {
                    // new BigDecimal throws NumberFormatException on empty or non-numeric text.
                    // That exception is unchecked and passes out of parse.
                    amountDue = new BigDecimal(parser.nextText());
                } else if (tag.equals("OutstandingAmount")) {
                    outstandingAmount = new BigDecimal(parser.nextText());
                } else if (tag.equals("IsOverdue")) {
                    // Boolean.parseBoolean is true only for "true", in any case. Any other text,
                    // including empty text, gives false.
                    overdue = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("StatementsEnabled")) {
                    statementsEnabled = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("HasWebStatements")) {
                    webStatements = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("Statements")) {
                    // The list is read by JsonParser.parseList, given the Statements tag and the
                    // item tag "Statement".
                    statements = JsonParser.parseList(parser, "Statement", tag, Statement.class);
                } else if (tag.equals("RecentPayments")) {
                    recentPayments = JsonParser.parseList(parser, "RecentPayment", tag, RecentPayment.class);
                }
            }
            type = parser.next();
        }
    }

    public BigDecimal getAmountDue() {
        return amountDue;
    }

    public BigDecimal getOutstandingAmount() {
        return outstandingAmount;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public boolean isStatementsEnabled() {
        return statementsEnabled;
    }

    public boolean hasWebStatements() {
        return webStatements;
    }

    public RecordList<Statement> getStatements() {
        return statements;
    }

    public RecordList<RecentPayment> getRecentPayments() {
        return recentPayments;
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors.
        return 0;
    }

    /** The detail is only handed from the loader to its screen, never put in a Parcel. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Putting a BillDetail in an Intent extra or saved state throws this exception. The class
        // also has no CREATOR.
        throw new UnsupportedOperationException();
    }
}
