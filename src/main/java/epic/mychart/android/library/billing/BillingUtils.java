/*
 * Billing helpers shared by the billing screens: the brand mark shown for a card type, the
 * account's type label and number, and how the amount due is shown.
 */
package epic.mychart.android.library.billing;

import android.content.Context;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.ColorUtil2;

public class BillingUtils {
    /** What a payment screen pays: a bill, a visit copay or a prescription refill (passed by ordinal). */
    public enum PaymentContext {
        BILL_PAYMENT,
        VISIT_PAYMENT,
        RX_REFILL
    }

    /** The label of the account type; 0 for a single-billing-office account, which has none. */
    public static int getAccountTypeStringId(BillSummary.AccountType accountType) {
        switch (accountType) {
            case PB:
                return R.string.wp_billing_accounttypepb;
            case HB:
                return R.string.wp_billing_accounttypehb;
            default:
                return 0;
        }
    }

    /** The brand's name, by AddNewCardActivity.CreditCardType's value. */
    public static int getCardTypeStringId(int cardType) {
        switch (cardType) {
            case 1:
                return R.string.wp_billing_cardtypevisa;
            case 2:
                return R.string.wp_billing_cardtypemastercard;
            case 3:
                return R.string.wp_billing_cardtypeamex;
            case 4:
                return R.string.wp_billing_cardtypediscover;
            case 5:
                return R.string.wp_billing_cardtypedinersclub;
            default:
                return R.string.wp_billing_cardtypeother;
        }
    }

    public static String getAccountNumberText(Context context, Account account) {
        return context.getString(R.string.wp_billing_accountnumber, account.getNumber());
    }

    /** Red when the amount due is overdue. */
    public static int getAmountDueColor(Context context, BillDetail billDetail) {
        return ColorUtil2.getColor(context, billDetail.isOverdue() ? R.color.wp_billing_overdue_color : R.color.wp_general_dark_text_color);
    }

    public static String getAmountDueText(Context context, BillDetail billDetail) {
        return context.getString(billDetail.isOverdue() ? R.string.wp_billing_amountoverdue : R.string.wp_billing_amountdue);
    }

    /** The card type is AddNewCardActivity.CreditCardType's value; one plain mark stands for each brand. */
    public static int getCardBrandImageResource(int cardType) {
        return R.drawable.wp_card_brand;
    }
}
