/*
 * The Health Reminders screen: the organization's web feature of health reminders.
 */
package epic.mychart.android.library.healthreminders;

import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.springboard.WebFeatureActivity;

public class HealthRemindersActivity extends WebFeatureActivity {
    @Override
    public BaseFeatureType getFeature() {
        return BaseFeatureType.HEALTH_REMINDERS_LIST;
    }
}
