/*
 * Billing helpers shared by the billing screens: the brand mark shown for a card type.
 */
package epic.mychart.android.library.billing;

import epic.mychart.android.library.R;

public class BillingUtils {
    /** The card type is AddNewCardActivity.CreditCardType's value; one plain mark stands for each brand. */
    public static int getCardBrandImageResource(int cardType) {
        return R.drawable.wp_card_brand;
    }
}
