/*
 * The confirmation of a payment made on the payment screen: the amount, the card paid with and
 * the portal's confirmation number.
 */
package epic.mychart.android.library.billing;

import android.widget.TextView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.utilities.ApplicationContextProvider;

/**
 * Needs two extras in its intent: "ConfirmationDetails" holding a PaymentResponse and "CreditCard"
 * holding the card that was used.
 */
public class PaymentConfirmationActivity extends TitledMyChartActivity {
    @Override
    public int getLayoutResourceId() {
        return R.layout.wp_bil_payment_confirmation;
    }

    @Override
    public void initializeViews() {
        setTitle(getString(R.string.wp_billing_paymentconfirmationtitle));
        // getParcelableExtra rebuilds each object through its CREATOR, and gives null when the
        // extra is absent.
        PaymentResponse details = getIntent().getParcelableExtra("ConfirmationDetails");
        // The confirmation text takes four values in order: the amount as currency, the brand
        // label, the masked number and the confirmation number.
        CreditCard card = getIntent().getParcelableExtra("CreditCard");
        ((TextView) findViewById(R.id.wp_paymentconfirmation_text)).setText(getString(R.string.wp_billing_paymentconfirmationtext,
                ApplicationContextProvider.formatCurrency(details.getAmount()), getString(BillingUtils.getCardTypeStringId(card.getCardType().getValue())),
                card.getMaskedNumber(), details.getConfirmationNumber()));
    }
}
