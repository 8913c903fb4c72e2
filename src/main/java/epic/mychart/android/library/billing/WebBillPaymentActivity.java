/*
 * The organization's web payment page (web feature BILLING_PAYMENTS) for a billing account.
 */
package epic.mychart.android.library.billing;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.springboard.WebFeatureActivity;

/**
 * Opens the organization's payment page for one billing account; the account is named in the
 * intent's data Uri.
 */
public class WebBillPaymentActivity extends WebFeatureActivity {
    public static Intent createIntent(Context context, BillSummary billSummary) {
        return new Intent(context, WebBillPaymentActivity.class).putExtra(EXTRA_FEATURE, BaseFeatureType.BILLING_PAYMENTS.name())
                .setData(android.net.Uri.parse("epichttp://billingpayments?ID=" + billSummary.getAccount().getId()));
    }
}
