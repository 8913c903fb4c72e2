/*
 * The library's reference component: counts logins and keeps each user's default person (for
 * appointments), on the device. initialize registers it with the component provider once.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;

public class MyChartRefComponentAPI implements IMyChartRefComponentAPI {
    public static void initialize(Context context, Object sessionInfo) {
        ComponentAPIProvider provider = ComponentAPIProvider.getComponentAPIProvider();
        if (provider.get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class) == null) {
            provider.register(ComponentAPIKey.MyChartRef, new MyChartRefComponentAPI());
        }
    }

    @Override
    public void incrementLoginCounter() {
        PreferenceStore.putInt("ref_loginCounter", PreferenceStore.getInt("ref_loginCounter", 0) + 1);
    }

    @Override
    public String getDefaultPersonWprId(String userId) {
        return PreferenceStore.getString("ref_defaultPerson_" + userId, null);
    }

    @Override
    public void setDefaultPersonWprId(String userId, String personId) {
        PreferenceStore.putString("ref_defaultPerson_" + userId, personId);
    }

    /** The library's screens keep their host toolbar. */
    @Override
    public boolean shouldHideToolBar() {
        return false;
    }
}
