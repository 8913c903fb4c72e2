/*
 * Paperless statement sign-up or cancellation: the organization's web feature PAPERLESS_STATEMENTS.
 */
package epic.mychart.android.library.billing;

import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.springboard.WebFeatureActivity;

public class PaperlessSignupActivity extends WebFeatureActivity {
    @Override
    public BaseFeatureType getFeature() {
        return BaseFeatureType.PAPERLESS_STATEMENTS;
    }
}
