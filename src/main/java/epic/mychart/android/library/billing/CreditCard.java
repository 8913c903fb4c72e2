/*
 * A payment card as entered on the new-card screen and handed back to the payment screen, or one
 * the portal keeps for the patient (a stored card: its id, brand and last digits).
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * CreditCard objects come from three places: parse() for a card stored on the portal, the setters
 * for a card typed in, and the Parcel constructor when a card moves between screens. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
public class CreditCard implements IParcelable {
    /** -1 for a card not stored on the portal. */
    private int cardId = -1;
    private boolean autoPopulateAddress;
    private String cardNumber;
    private String cardholderName;
    private String expirationMonth;
    private String expirationYear;
    private String securityCode;
    private boolean saveForFuture;
    /**
     * Holds the brand. getCardType compares its id, as text, with each CreditCardType value; a
     * null category gives Undefined there.
     */
    private Category category;

    public CreditCard() {
    }

    /** A stored card: ID, CardType (the brand's value) and LastFour. */
    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Reads child elements until tagName closes and skips unknown tags. A missing tag leaves
        // its field at the default, so cardId stays -1 and category stays null.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("ID")) {
                    // Integer.parseInt throws NumberFormatException on empty or non-numeric ID
                    // text.
                    cardId = Integer.parseInt(parser.nextText());
                } else if (tag.equals("CardType")) {
                    String brand = parser.nextText();
                    // The brand text fills both Category arguments, so getCardType can match it
                    // against a type's value; for example "2" matches the type whose getValue() is
                    // 2.
                    category = new Category(brand, brand);
                } else if (tag.equals("LastFour")) {
                    // A stored card arrives with only its last digits, so here cardNumber holds
                    // those rather than a full number; getMaskedNumber works on either.
                    cardNumber = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    public int getCardId() {
        return cardId;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public boolean isAutoPopulateAddress() {
        return autoPopulateAddress;
    }

    /** The brand, from the category's id (the brand's value). */
    public AddNewCardActivity.CreditCardType getCardType() {
        // Walks the types in declaration order and returns the first whose value, as text, equals
        // the category id. Id "3" returns the type with value 3, but "03" matches nothing, because
        // Integer.toString(3) is "3".
        for (AddNewCardActivity.CreditCardType type : AddNewCardActivity.CreditCardType.values()) {
            if (category != null && Integer.toString(type.getValue()).equals(category.getId())) {
                return type;
            }
        }
        // Reached when category is null or no type's value matches.
        return AddNewCardActivity.CreditCardType.Undefined;
    }

    /** The card's last four digits behind a mask. */
    public String getMaskedNumber() {
        // Keeps at most the last four characters. "4111111111111111" gives "**** 1111"; a
        // two-character "12" starts at max(0, -2) = 0 and gives "**** 12".
        return "**** " + cardNumber.substring(Math.max(0, cardNumber.length() - 4));
    }

    /** The whole card as a payment request sends a card not stored on the portal. */
    String toRequestXml() {
        // CardType goes as the numeric value text, so an unmatched category sends Undefined's
        // value; SaveForFuture goes as "true" or "false".
        return JsonParser.openTag("CreditCard") + JsonParser.createElement("Number", cardNumber)
                + JsonParser.createElement("Name", cardholderName) + JsonParser.createElement("ExpirationMonth", expirationMonth)
                + JsonParser.createElement("ExpirationYear", expirationYear) + JsonParser.createElement("CardType", Integer.toString(getCardType().getValue()))
                + JsonParser.createElement("SaveForFuture", Boolean.toString(saveForFuture)) + JsonParser.closeTag("CreditCard");
    }

    protected CreditCard(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Booleans travel as one byte, and any
        // nonzero byte reads as true.
        cardId = in.readInt();
        autoPopulateAddress = in.readByte() != 0;
        cardNumber = in.readString();
        cardholderName = in.readString();
        expirationMonth = in.readString();
        expirationYear = in.readString();
        securityCode = in.readString();
        saveForFuture = in.readByte() != 0;
        category = in.readParcelable(Category.class.getClassLoader());
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setSaveForFuture(boolean saveForFuture) {
        this.saveForFuture = saveForFuture;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardId);
        dest.writeByte((byte) (autoPopulateAddress ? 1 : 0));
        dest.writeString(cardNumber);
        dest.writeString(cardholderName);
        dest.writeString(expirationMonth);
        dest.writeString(expirationYear);
        dest.writeString(securityCode);
        dest.writeByte((byte) (saveForFuture ? 1 : 0));
        // Category is written last, matching the constructor's last read; a null category is read
        // back as null.
        dest.writeParcelable(category, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a card from an Intent extra or a parcelled list, such as
     * PaymentConfirmationActivity's "CreditCard" extra or CreditCardsAndSettings' card list.
     */
    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
