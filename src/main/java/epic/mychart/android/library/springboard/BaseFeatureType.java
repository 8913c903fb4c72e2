/*
 * The library's features, each with its display name (and the activity that opens it, where one
 * does).
 */
package epic.mychart.android.library.springboard;

import android.content.Context;

import epic.mychart.android.library.R;
import epic.mychart.android.library.trackmyhealth.TrackMyHealthActivity;

public enum BaseFeatureType {
    ONMYWAY(R.string.wp_feature_onmyway),
    TRACK_MY_HEALTH(R.string.wp_feature_trackmyhealth, TrackMyHealthActivity.class);

    private final int nameResId;
    private final Class<?> activityClass;

    BaseFeatureType(int nameResId) {
        this(nameResId, null);
    }

    BaseFeatureType(int nameResId, Class<?> activityClass) {
        this.nameResId = nameResId;
        this.activityClass = activityClass;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }
}
