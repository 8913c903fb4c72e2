/*
 * The library's features, each with its display name.
 */
package epic.mychart.android.library.springboard;

import android.content.Context;

import epic.mychart.android.library.R;

public enum BaseFeatureType {
    ONMYWAY(R.string.wp_feature_onmyway),
    SCHEDULE_APPOINTMENT(R.string.wp_feature_schedule_appointment);

    private final int nameResId;

    BaseFeatureType(int nameResId) {
        this.nameResId = nameResId;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }
}
