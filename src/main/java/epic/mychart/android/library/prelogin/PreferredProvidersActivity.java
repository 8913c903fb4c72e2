/*
 * Shows the user's saved organizations as a reorderable list backed by preferredList, and reports
 * that list back to the login screen as the activity result. reloadServers reads saved org IDs
 * from PreferredOrgStore. With none saved on the first load it opens the server picker; otherwise
 * WebServerLoader fetches the servers, and onServersLoaded binds the adapter and calls
 * returnResult. Inserting, removing, leaving edit mode and pausing in edit mode all go through
 * returnResult, which saves the IDs and sets a RESULT_CANCELED result carrying the list;
 * selectServer instead sets RESULT_OK with the chosen org and finishes. Picks from
 * WebServerListActivity arrive in onActivityResult, and a local broadcast receiver registered in
 * onCreate adds or removes the custom server and flags phonebook changes.
 */
package epic.mychart.android.library.prelogin;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;

import epic.mychart.android.library.R;
import epic.mychart.android.library.custominterfaces.OrganizationDragListener;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists the preferred organizations and lets the user add, remove, reorder and select one.
 */
public class PreferredProvidersActivity extends PreLoginMyChartActivity implements OrganizationDragListener {
    /**
     * Intent extra read by isAutoAddRequested. When it is true, the first reloadServers call opens
     * the server picker even if org IDs are already saved.
     */
    public static final String KEY_AUTOADD = "epic.mychart.android.library.prelogin.PreferredProvidersActivity.AutoAdd";
    /**
     * Bundle keys that saveState writes and restoreState reads.
     */
    private static final String KEY_PREFERRED_LIST = "PreferredProvidersActivity#preferredList";
    private static final String KEY_IS_FIRST_LOAD = "PreferredProvidersActivity#isFirstLoad";

    /**
     * Request codes that onActivityResult switches on; openServerList starts the picker with
     * REQUESTCODE_ADDORG.
     */
    private static final int REQUESTCODE_LOGIN = 0;
    private static final int REQUESTCODE_ADDORG = 1;

    /**
     * Item IDs passed to menu.add in onCreateContextMenu and matched in onContextItemSelected.
     */
    private static final int CONTEXT_MENU_REMOVE = 1;
    private static final int CONTEXT_MENU_SELECT = 2;

    /**
     * Set by the receiver when the internal phonebook changes. A later REQUESTCODE_LOGIN result
     * then empties and rebuilds the list.
     */
    public boolean phonebookChanged;
    public ReorderableOrganizationListView listView;
    public View loadingView;
    public ServerListAdapter adapter;
    /**
     * The one list the adapter displays. It is final and changed here only in place (clear, add,
     * remove), so the adapter built in initViews keeps showing it.
     */
    public final ArrayList<WebServer> preferredList = new ArrayList<>();
    /**
     * Row to scroll to when the list is bound. insertServer sets it to the found or inserted row,
     * and onActivityResult passes it to selectServer.
     */
    public int selectedPosition = 0;
    /**
     * Row currently being dragged, or -1 before any drag. onStartDrag sets it and onDragTo moves
     * it along with the item.
     */
    public int checkedPosition = -1;
    public BroadcastReceiver preferencesReceiver;
    public boolean editMode = false;
    public MenuItem editMenuItem;
    /**
     * True until reloadServers has run once. saveState stores it, so a recreated activity does not
     * rerun the first-load checks.
     */
    public boolean firstLoad = true;

    @Override
    public int getPageType()
    {
        return 0;
    }

    // ******************************
    // LifeCycle
    // ******************************

    @Override
    public void initViews() {
        listView = (ReorderableOrganizationListView) findViewById(R.id.PreferredProviders_List);
        loadingView = findViewById(R.id.PreferredProviders_Loading);

        // The add-organization row is a selectable footer. It sits at position adapter.getCount(),
        // which onServerItemClick and onCreateContextMenu use to tell it apart from organizations;
        // it is added here, ahead of setAdapter in onServersLoaded.
        View addOrgView = this.getLayoutInflater().inflate(R.layout.wp_add_organization_list_item, null, false);
        listView.addFooterView(addOrgView, null, true);

        // The adapter is created once and reused if initViews runs again. It wraps preferredList
        // directly, so notifyDataSetChanged after a list edit refreshes the rows.
        if (adapter == null) {
            adapter = new ServerListAdapter(this, preferredList, false);
        }

        setTitle(R.string.wp_prelogin_selected_organization_list_title);
    }

    /**
     * Called from loadServers' success callback once preferredList is filled. It binds the list,
     * hides the loading view, scrolls to selectedPosition and then publishes the list through
     * returnResult.
     */
    @SuppressLint("NewApi")
    @Override
    public void onServersLoaded() {
        listView.setEditMode(editMode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onServerItemClick(parent, view, position, id);
        });

        loadingView.setVisibility(View.GONE);
        listView.setOnDragListener(this);
        // The second argument is the row's top offset in pixels, so the selected row sits 10
        // pixels below the top edge.
        listView.setSelectionFromTop(selectedPosition, 10);

        /*
          Return result as soon as phone list is loaded.
         */
        returnResult();
    }

    /**
     * Uses the saved IDs and firstLoad to choose between opening the picker, loading the list, or
     * both. First launch with no IDs opens only the picker and skips loadServers. First launch
     * with IDs and the auto-add extra set to true opens the picker and also loads those IDs. Any
     * later call only loads.
     */
    @Override
    public void reloadServers() {
        List<String> phoneList = PreferredOrgStore.loadOrgIds();

        // No org IDs are saved on device on the first load:
        // open the Org Picker page.
        if (phoneList.isEmpty() && firstLoad) {
            firstLoad = false;
            openServerList();
        } else {
            if (isAutoAddRequested() && firstLoad) {
                openServerList();

                // Continue into load server
            }

            firstLoad = false; // Only check once
            loadServers(phoneList);
        }
    }

    @Override
    public boolean isServersLoaded() {
        // Not used but required to be implemented by super class.
        return false;
    }

    @Override
    public Object getServersForState() {
        // Not used but required to be implemented by super class.
        return null;
    }

    @Override
    public boolean setServers(Object obj) {
        // Not used but required to be implemented by super class.
        return false;
    }

    @Override
    public boolean shouldShowHomeButton() {
        return true;
    }

    /**
     * Data counts as ready once at least one organization is in the list.
     */
    @Override
    public boolean isLocationOrDataReady() {
        return !preferredList.isEmpty();
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(KEY_PREFERRED_LIST, preferredList);
        outState.putBoolean(KEY_IS_FIRST_LOAD, firstLoad);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // This local preferredList shadows the field. A missing entry leaves the field untouched;
        // otherwise the field's contents are replaced in place, because the field is final and
        // shared with the adapter.
        ArrayList<WebServer> preferredList = savedInstanceState.getParcelableArrayList(KEY_PREFERRED_LIST);

        if (preferredList != null) {
            this.preferredList.clear();
            this.preferredList.addAll(preferredList);
        }

        // Defaults to true when the key is absent, matching the field's initial value.
        firstLoad = savedInstanceState.getBoolean(KEY_IS_FIRST_LOAD, true);
    }

    public void openServerList() {
        // The picker's answer comes back to onActivityResult under REQUESTCODE_ADDORG.
        Intent serverListIntent = new Intent(this, WebServerListActivity.class);
        this.startActivityForResult(serverListIntent, REQUESTCODE_ADDORG);
    }

    //Sends back the preferred providers list to the Login page.  This should be done whenever the
    //preference list has been modified.
    public final void returnResult()
    {
        // Persists the current org IDs, then sets a RESULT_CANCELED result whose intent carries
        // the list with -1 in place of a selected position. A later selectServer call replaces
        // this result with RESULT_OK.
        LoginActivity.isRedirecting = true;
        PreferredOrgStore.saveOrgIds(preferredList);
        setResult(RESULT_CANCELED, LoginActivity.makeIntent(this, -1, preferredList));
    }

    // ******************************
    // GUI Events
    // ******************************
    private void onServerItemClick(AdapterView parent, View view, int position, long id) {
        // Positions at or past adapter.getCount() belong to the add-organization footer. The check
        // comes before the edit-mode check, so the footer opens the picker even while editing.
        if (position >= adapter.getCount()) {
            openServerList();

            return;
        }

        // In edit mode a tap on an organization row does nothing.
        if (editMode) {
            return;
        }

        WebServer server = adapter.getItem(position);
        selectServer(server, position);
    }

    public static boolean shouldSkipSelection() {
        // True for a branded app whose custom server type is anything but the phonebook type;
        // onStart then finishes the activity.
        return MyChartManager.isBrandedApp() && (WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK);
    }

    /**
     * Adds the given server to the preferred providers list at the given index, or at the end
     * if no index is given, unless it is already in the list.
     */
    public final void insertServer(final WebServer autoAddServer, Integer index){
        if(autoAddServer == null){
            return;
        }
        // Matches by org ID, not by object. Example: list [A, B] with B given moves
        // selectedPosition to 1 and leaves the list as it is; C given with a null index sets
        // selectedPosition to 2 and gives [A, B, C].
        boolean foundAutoAddOrg = false;
        for (int i = 0; i < preferredList.size(); i++){
            WebServer server = preferredList.get(i);
            if(server.getOrgId().equals(autoAddServer.getOrgId())) {
                selectedPosition = i;
                foundAutoAddOrg = true;
                break;
            }
        }

        if(!foundAutoAddOrg){
            // The selection is set to the inserted row: the given index, or the end of the list
            // when no index is given.
            selectedPosition = index != null ? index : preferredList.size();
            // A non-null index must lie within 0..size or ArrayList.add throws. The receiver
            // passes 0 to put the custom server first.
            if(index != null){
                preferredList.add(index, autoAddServer);
            } else {
                preferredList.add(autoAddServer);
            }
            adapter.notifyDataSetChanged();
            LoginActivity.isRedirecting = true;
        }

        // Runs even when nothing was inserted, so the saved IDs and the result are refreshed
        // either way.
        returnResult();
    }

    /**
     * Removes the given server from the preferred providers list.
     * @param remOrg the server to remove
     */
    public final void removeServer(WebServer remOrg) {
        if(remOrg == null){
            return;
        }
        // Before the org leaves the list, its remembered-user setting, saved credentials and
        // session are cleared. A prelogin restricted access token is also removed when one is held
        // for this org.
        remOrg.deleteRememberUserSetting();
        AccountUtil.clearOrgCredentials(this, remOrg.getOrgId());
        AccountUtil.clearOrgSession(this, remOrg.getOrgId());
        IAuthenticationComponentAPI authenticationComponent = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        // The authentication component may be absent; the null check lets the rest of the removal
        // go ahead without it.
        if(authenticationComponent != null && authenticationComponent.hasRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, remOrg.getOrgId())) {
            authenticationComponent.removeRestrictedAccessTokenFromDevice(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus);
        }
        // remove(Object) drops the first element that equals remOrg according to equals.
        preferredList.remove(remOrg);
        returnResult();
        adapter.notifyDataSetChanged();
        LoginActivity.isRedirecting = true;
        // The stored preferred org ID is blanked only when it names the removed org; an ID naming
        // another org is kept.
        if(PreferenceStore.getString("PrefOrgId", "").equals(remOrg.getOrgId())) {
            PreferenceStore.putString("PrefOrgId", "");
        }
    }

    /**
     * Called when the user selects a server from the list
     * @param selectedServer the server selected
     */
    public final void selectServer(WebServer selectedServer, int position) {
        // Stores the org as the preferred one, then finishes with RESULT_OK. The result carries
        // the whole list, the row position and the org ID, and replaces any RESULT_CANCELED result
        // set by returnResult.
        PreferenceStore.putString("PrefOrgId", selectedServer.getOrgId());
        Intent data = LoginActivity.makeIntent(this, position, preferredList);
        data.putExtra("LoginFragment.Extras_Selected_Org_Id", selectedServer.getOrgId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates only when the edit item is not already in the menu, so repeated calls add no
        // duplicate items. The edit item is kept in editMenuItem for toggleEditMode calls made
        // outside the menu.
        if (menu.findItem(R.id.myc_preferredprovidersmenu_edit) == null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.wp_preferred_providers, menu);
            editMenuItem = menu.findItem(R.id.myc_preferredprovidersmenu_edit);
            MenuItemCompat.setContentDescription(editMenuItem, getString(R.string.wp_prelogin_edit_organization_accessibility_text));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // hide Edit only if user only has one entry and that entry is the branded organization
        if (MyChartManager.isBrandedApp() && adapter.getCount() == 1) {
            // Row 0 is the first organization, because the add row is a footer that comes after
            // the adapter's rows.
            WebServer firstServer = (WebServer)listView.getItemAtPosition(0);
            if (firstServer.getOrgId().equals(getString(R.string.Branding_OrganizationID))) {
                menu.removeItem(R.id.myc_preferredprovidersmenu_edit);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.myc_preferredprovidersmenu_add) {
            openServerList();
            return true;
        } else if (item.getItemId() == R.id.myc_preferredprovidersmenu_edit) {
            toggleEditMode(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips editMode and pushes it to both the list view and the adapter. Leaving edit mode
     * restores the Edit title, icon and description and calls returnResult, so the list as edited
     * is saved; entering edit mode shows Done.
     */
    public void toggleEditMode(MenuItem item) {
        editMode = !editMode;
        listView.setEditMode(editMode);
        adapter.setEditMode(editMode);
        if (!editMode) {
            item.setTitle(R.string.wp_generic_button_title_edit);
            MenuItemCompat.setContentDescription(editMenuItem, getString(R.string.wp_prelogin_edit_organization_accessibility_text));
            item.setIcon(R.drawable.wp_icon_action_edit);
            returnResult();
        } else {
            item.setTitle(R.string.wp_generic_button_title_done);
            MenuItemCompat.setContentDescription(editMenuItem, getString(R.string.wp_generic_button_title_done));
            item.setIcon(R.drawable.wp_icon_action_accept);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart()
    {
        if (shouldSkipSelection()) {
            // Branded apps without a phonebook don't show this page
            finish();
        }

        // super.onStart is still called after finish(), as the activity lifecycle requires.
        super.onStart();
    }

    // ******************************
    // ContextMenu Events
    // ******************************
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int viewId = v.getId();

        if (viewId == R.id.PreferredProviders_List) {
            AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
            // only make the context menu for selections that are not the Add navigation button
            if (adapterMenuInfo.position >= listView.getCount() - listView.getFooterViewsCount()) {
                return;
            }
            WebServer server = adapter.getItem(adapterMenuInfo.position);
            menu.setHeaderTitle(server.getDisplayName());
            String orgId = server.getOrgId();

            // Example: the branded organization in a branded app, or any org ID containing
            // "custom", gets only Select; every other organization also gets Remove.
            boolean isBranded = MyChartManager.isBrandedApp() && orgId.equals(getResources().getString(R.string.Branding_OrganizationID));

            if (!orgId.contains("custom") && !isBranded) {
                menu.add(0, CONTEXT_MENU_REMOVE, 1, R.string.wp_webserver_remove_from_defaults);
            }
            menu.add(0, CONTEXT_MENU_SELECT, 2, R.string.wp_webserver_select);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        switch (item.getItemId()) {
            case CONTEXT_MENU_REMOVE:
                // After a removal, a branded app left with one row in edit mode leaves edit mode,
                // and an empty list reopens the picker.
                removeServerAt(menuInfo.position);
                if (editMode && MyChartManager.isBrandedApp() && adapter.getCount() == 1) {
                    toggleEditMode(editMenuItem);
                }
                if (preferredList.size() == 0) {
                    openServerList();
                }
                return true;
            case CONTEXT_MENU_SELECT:
                WebServer webServer = adapter.getItem(menuInfo.position);
                selectServer(webServer, menuInfo.position);
                return true;
        }
        return false;
    }

    public void onDeleteItem(View v)
    {
        if (v == null) {
            return;
        }
        // The delete control's parent is the row, and the row's list position picks the
        // organization to remove. Afterwards a branded app with one row left toggles edit mode,
        // and an empty list reopens the picker.
        ViewParent vp = v.getParent();
        if (vp instanceof View) {
            int positionForView = listView.getPositionForView((View)vp);
            removeServerAt(positionForView);
            if (MyChartManager.isBrandedApp() && adapter.getCount() == 1) {
                toggleEditMode(editMenuItem);
            }
            if (preferredList.size() == 0) {
                openServerList();
            }
        }
    }

    // ******************************
    // Helper Functions
    // ******************************

    public final void removeServerAt(int position)
    {
        // Positions outside preferredList are ignored. This covers the footer's position and the
        // -1 (INVALID_POSITION) that getPositionForView returns for a view it cannot place.
        if (position >= 0 && position < preferredList.size()) {
            removeServer(preferredList.get(position));
        }
    }

    /**
     * Loads the servers for the given org IDs, keeping the order of the IDs.
     */
    public final void loadServers(List<String> orgIds)
    {
        WebServerLoader.load(this, new WebServerLoader.Callback() {
            @Override
            public void onSuccess(RecordList<WebServer> result) {
                // Keeps only servers whose org ID is in orgIds and puts each at its ID's index, so
                // the saved order holds. Example: orgIds [B, A] and a result of [A, C, B] give [B,
                // A]; C is dropped, and an ID with no match leaves a null slot that the loop below
                // skips.
                int size = orgIds.size();
                WebServer[] servers = new WebServer[size];
                for (WebServer server : result.getItems()) {
                    int index = orgIds.indexOf(server.getOrgId());
                    if (index >= 0) {
                        servers[index] = server;
                    }
                }
                // A default server, or for a non-branded app set to the web-server custom type a
                // custom server, is appended before the saved organizations, so it comes first
                // when the list starts empty.
                if (MyChartManager.isEpicSubmittedApp()) {
                    preferredList.add(WebServer.createDefaultServer(PreferredProvidersActivity.this));
                } else if (!MyChartManager.isBrandedApp() && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_WEBSERVER) {
                    preferredList.add(WebServer.createCustomServer(PreferredProvidersActivity.this, "Custom Server", "Username", "Password"));
                }
                // contains skips servers that are already in the list, such as ones restored by
                // restoreState.
                for (int i = 0; i < size; i++) {
                    WebServer server = servers[i];
                    if (server != null && !preferredList.contains(server)) {
                        preferredList.add(server);
                    }
                }
                PreferredProvidersActivity.this.onServersLoaded();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleError(errorInfo);
            }
        });
    }

    /**
     * Returns false when there is no intent or the extra is missing.
     */
    public final boolean isAutoAddRequested() {
        Intent intent = this.getIntent();
        if (intent != null && intent.hasExtra(KEY_AUTOADD)) {
            return intent.getBooleanExtra(KEY_AUTOADD, false);
        }
        return false;
    }

    public static Intent createAutoAddIntent(Context context, boolean autoAdd)
    {
        // The KEY_AUTOADD flag set here is what isAutoAddRequested reads.
        Intent intent = new Intent(context, PreferredProvidersActivity.class);
        intent.putExtra(KEY_AUTOADD, autoAdd);
        return intent;
    }

    /**
     * Removes/Adds the current organization to the preferred list when Server List returns
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After login returns, a phonebook change empties the list. A non-branded app on the
            // web-server custom type then reloads with no saved IDs, so only the server that
            // loadServers puts first is added; other apps open the picker. With no phonebook
            // change, an empty list also reopens the picker.
            case REQUESTCODE_LOGIN:
                if (phonebookChanged) {
                    preferredList.clear();
                    adapter.notifyDataSetChanged();

                    if (!MyChartManager.isBrandedApp() && (WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_WEBSERVER)) {
                        loadServers(new ArrayList<>());
                    }else {
                        openServerList();
                    }
                }
                else if (preferredList.size() == 0) {
                    openServerList();
                }
                break;
            case REQUESTCODE_ADDORG:
                // The picked org is appended, or its existing row is found, and then selected at
                // once, which finishes with RESULT_OK. A cancelled picker with an empty list opens
                // the picker again.
                if (resultCode == RESULT_OK) {
                    WebServer inOrg = (WebServer)data.getParcelableExtra("epic.mychart.android.library.prelogin.PreferredProvidersActivity.Extra_addorgid");
                    insertServer(inOrg, null);
                    selectServer(inOrg, selectedPosition);
                    // Invalidating the menu makes onPrepareOptionsMenu check again whether Edit
                    // should show.
                    supportInvalidateOptionsMenu();
                } else {
                    if (preferredList != null && preferredList.size() == 0) {
                        openServerList();
                    }
                }
                break;
        }
    }

    /**
     * Unregister the broadcast handler for custom server
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver registered in onCreate is removed from the same LocalBroadcastManager. The
        // null checks cover the case where onCreate returned before registering it.
        if (getBaseContext() == null) return;

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());

        if (preferencesReceiver != null){
            localBroadcastManager.unregisterReceiver(preferencesReceiver);
        }
    }

    /**
     * Register a new broadcast handler for when a preference is changed, which listens for the custom server
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wp_preferred_providers);

        // Registering the list for context menus is what makes onCreateContextMenu run on a long
        // press.
        registerForContextMenu(findViewById(R.id.PreferredProviders_List));

        if (getBaseContext() == null) return;

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("MyChart.Preferences.CustomServerStatusChanged");
        intentFilter.addAction("MyChart.Preferences.InternalPhonebookChanged");

        // A custom-server status change (its extra defaults to true) inserts the custom server at
        // row 0 when the server is turned on and the type is the web-server type. It removes the
        // server when it is turned off and the type is none. A phonebook change only sets
        // phonebookChanged, which is acted on when login returns.
        preferencesReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                String intentAction = intent.getAction();
                if (intentAction == null) return;

                if (intentAction.equals("MyChart.Preferences.CustomServerStatusChanged")) {
                    WebServer.CustomServerType currentCustomServerType = WebServer.getCustomServerType();
                    boolean useCustomServer = intent.getBooleanExtra("MyChart.Preferences.CustomServerStatus", true);
                    WebServer customServerOrg = WebServer.createCustomServer(PreferredProvidersActivity.this, "Custom Server", "Username", "Password");
                    if (useCustomServer && currentCustomServerType == WebServer.CustomServerType.CUSTOM_SERVER_WEBSERVER) {
                        insertServer(customServerOrg, 0);
                    } else if (!useCustomServer && currentCustomServerType == WebServer.CustomServerType.CUSTOM_SERVER_NONE){
                        removeServer(customServerOrg);
                    }
                }

                else if (intentAction.equals("MyChart.Preferences.InternalPhonebookChanged")) {
                    phonebookChanged = true;
                }
            }
        };

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());

        localBroadcastManager.registerReceiver(preferencesReceiver, intentFilter);
    }

    @Override
    public void onDrop(int from, int to) {
        // Dropping only refreshes the adapter; onDragTo has already applied each move step by
        // step.
        adapter.refresh();
    }

    @Override
    public boolean onStartDrag(int position) {
        if (MyChartManager.isBrandedApp() && position == 0) {
            // Position 0 is fixed in branded apps
            return false;
        }

        // checkedPosition records where the dragged row is now, and the adapter gets the same
        // position.
        this.checkedPosition = position;
        adapter.setCheckedPosition(position);

        return true;
    }

    @Override
    public void onDragTo(int position) {
        // Move the dragged item to the position it is over
        int lastPosition = this.checkedPosition;
        // Example: a drag from row 3 over row 1 calls moveItem(3, 1) and sets checkedPosition to
        // 1, so the next move starts from row 1.
        if (position != lastPosition) {
            adapter.moveItem(lastPosition, position);
            this.checkedPosition = position;
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen while editing exits edit mode, which also calls returnResult and
        // resets the Edit menu item.
        if(editMode) {
            toggleEditMode(editMenuItem);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pausing while editing saves the list through returnResult but stays in edit mode.
        if (editMode) {
            returnResult();
        }
        super.onPause();
    }
}
