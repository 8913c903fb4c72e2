/*
 * An account's statements: the organization's web feature BILLING_DETAILS, which lists them.
 */
package epic.mychart.android.library.billing;

import android.content.Context;
import android.content.Intent;

import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.springboard.WebFeatureActivity;

import java.util.List;

/**
 * Opens the account's statements as a web feature, chosen by the feature's enum name.
 */
public class RecentStatementActivity extends WebFeatureActivity {
    public static Intent createIntent(Context context, List<Statement> statements, boolean hasWebStatements) {
        // The feature travels as BILLING_DETAILS's name under EXTRA_FEATURE, a constant of the
        // base class; the intent carries nothing else.
        return new Intent(context, RecentStatementActivity.class).putExtra(EXTRA_FEATURE, BaseFeatureType.BILLING_DETAILS.name());
    }
}
