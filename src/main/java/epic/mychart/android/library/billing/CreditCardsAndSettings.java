/*
 * The patient's stored cards for a payment and the portal's card settings: whether the security
 * code is asked, whether a new card may be saved and the card brands accepted.
 */
package epic.mychart.android.library.billing;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * parse() fills this from the portal's reply, and it then travels to other screens as a parcel.
 * writeToParcel and the Parcel constructor keep the same order: cards, brands, then the two flags.
 */
public class CreditCardsAndSettings implements IParcelable {
    /**
     * Starts empty, so a reply without a CreditCards element leaves an empty list rather than
     * null.
     */
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    private ArrayList<Category> allowedCardBrands = new ArrayList<>();
    private boolean cvvRequired;
    private boolean savingCardAllowed;

    public CreditCardsAndSettings() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Reads child elements until tagName closes. Each list is parsed from inside its container
        // tag, with one item per CreditCard or Category element.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("CreditCards")) {
                    // Replaces rather than appends, so a second CreditCards element would discard
                    // the cards of the first.
                    creditCards = JsonParser.parseList(parser, "CreditCard", tag, CreditCard.class).getItems();
                } else if (tag.equals("AllowedCardBrands")) {
                    allowedCardBrands = JsonParser.parseList(parser, "Category", tag, Category.class).getItems();
                } else if (tag.equals("CvvRequired")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; "1",
                    // "yes" or empty text give false, as does a missing element.
                    cvvRequired = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("SavingCardAllowed")) {
                    savingCardAllowed = Boolean.parseBoolean(parser.nextText());
                }
            }
            type = parser.next();
        }
    }

    public ArrayList<CreditCard> getCreditCards() {
        return creditCards;
    }

    public ArrayList<Category> getAllowedCardBrands() {
        return allowedCardBrands;
    }

    public boolean isCvvRequired() {
        return cvvRequired;
    }

    public boolean isSavingCardAllowed() {
        return savingCardAllowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lists go as typed lists so the constructor can rebuild each item through its type's
        // CREATOR.
        dest.writeTypedList(creditCards);
        dest.writeTypedList(allowedCardBrands);
        dest.writeByte((byte) (cvvRequired ? 1 : 0));
        dest.writeByte((byte) (savingCardAllowed ? 1 : 0));
    }

    protected CreditCardsAndSettings(Parcel in) {
        // Builds new CreditCard objects through CreditCard.CREATOR, one per item written, in the
        // written order.
        creditCards = in.createTypedArrayList(CreditCard.CREATOR);
        allowedCardBrands = in.createTypedArrayList(Category.CREATOR);
        cvvRequired = in.readByte() != 0;
        savingCardAllowed = in.readByte() != 0;
    }

    public static final Creator<CreditCardsAndSettings> CREATOR = new Creator<CreditCardsAndSettings>() {
        @Override
        public CreditCardsAndSettings createFromParcel(Parcel in) {
            return new CreditCardsAndSettings(in);
        }

        @Override
        public CreditCardsAndSettings[] newArray(int size) {
            return new CreditCardsAndSettings[size];
        }
    };
}
