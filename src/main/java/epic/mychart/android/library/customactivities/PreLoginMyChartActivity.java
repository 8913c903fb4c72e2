/*
 * Base of the screens shown before login (organization lists, EULA): builds the views, loads
 * the organizations (servers) when they are not loaded yet and keeps them across state saves.
 */
package epic.mychart.android.library.customactivities;

import android.os.Bundle;

public abstract class PreLoginMyChartActivity extends MyChartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        if (isServersLoaded()) {
            onServersLoaded();
        } else if (isLocationOrDataReady()) {
            reloadServers();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /** The loaded organizations, kept over a configuration change. */
    public abstract Object getServersForState();

    public abstract boolean setServers(Object servers);

    public abstract boolean isLocationOrDataReady();

    public abstract boolean isServersLoaded();

    public abstract void reloadServers();

    public abstract void onServersLoaded();

    public abstract void initViews();

    public abstract void saveState(Bundle bundle);

    public abstract void restoreState(Bundle bundle);
}
