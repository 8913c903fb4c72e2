/*
 * Shows a searchable list of organizations' web servers for the user to pick. The list is filtered
 * by country, and US servers are also grouped into sections by filter name. fetchServers loads the
 * servers through WebServerLoader. onServersLoaded then builds the US sections, collects and sorts
 * the distinct country codes, and picks a starting country: the device location geocoded to a
 * country, otherwise the locale country, with a restored country applied last. The servers,
 * countries, selectedCountry, location and the loaded and pending flags are shared state used by
 * search typing, the country dialog, the location callbacks and the lifecycle methods. Choosing a
 * server stores it, returns it as the result with RESULT_OK and finishes; otherwise the result
 * stays RESULT_CANCELED.
 */
package epic.mychart.android.library.prelogin;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.location.LocationHelper;
import epic.mychart.android.library.location.LocationService;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.StringUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * An Activity for viewing and selecting a list of web servers.
 */
public class WebServerListActivity extends PreLoginMyChartActivity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, TextWatcher, LocationHelper.LocationListener
{
    /**
     * Bundle key under which saveInstanceState stores locationPending and restoreInstanceState
     * reads it back.
     */
    public static final String LOCATION_PENDING_KEY = null;
    /**
     * Bundle key for the selected country; saveInstanceState writes the marker "empty" under it
     * when no country is selected, and onServersLoaded turns that back into an empty code.
     */
    private static final String SELECTED_COUNTRY_KEY = "cc";
    /**
     * Request code passed to startResolutionForResult in onResolutionRequired and matched again in
     * onActivityResult.
     */
    private static final int RESOLUTION_REQUEST = 999;

    /**
     * Flag to record the reloading system. When set to {@code true} we know a reload from Preferences was requested.
     */
    public boolean needsReload;

    /**
     * True if the user's location is being looked up.
     */
    public boolean locationPending;

    /**
     * True after servers have loaded and the user's location or locale country has been processed.
     */
    public boolean serversLoaded;
    /**
     * Set when restoreServersFromState receives a non-null list; with locationEnabled it makes
     * isLocationOrDataReady return true.
     */
    public boolean dataReceived;
    /**
     * Set after a successful fetch and cleared by resetServers; onResume only probes location
     * providers while it is true.
     */
    public boolean locationEnabled;
    /**
     * Last fix passed to onLocationReceived; showNoLocationMessage sets it back to null, so
     * lookupCountryFromLocation only geocodes while a fix is held.
     */
    public Location location;

    /**
     * serverList shows the flat, filterable list and sectionedList shows the grouped US servers;
     * showServerList and showSectionedList make only one of them visible.
     */
    public ListView serverList;
    public ExpandableListView sectionedList;
    public View noResultsView;
    /**
     * Search field placed in the action bar's custom view; every edit reaches onTextChanged, which
     * drives filterServers.
     */
    public EditText searchBox;
    /**
     * errorLayout and dataLayout are switched as a pair: the error shows when the country is empty
     * or not among countries, and the data shows otherwise.
     */
    public LinearLayout errorLayout;
    public LinearLayout dataLayout;

    /**
     * Every server from the last load, in load order; cleared before each reload and read by
     * buildSections, filterByCountry and getServersForState.
     */
    public final ArrayList<WebServer> servers = new ArrayList<>();
    /**
     * Distinct country codes of the loaded servers, sorted by localized name with the selected
     * country moved to index 0; the country dialog lists them in this order.
     */
    public final ArrayList<String> countries = new ArrayList<>();
    public WebServerAdapter serverAdapter;
    public WebServerSectionAdapter sectionAdapter;
    /**
     * Current country code, or empty for none; clearSearch and a blank search term both fall back
     * to filtering by it.
     */
    public String selectedCountry = "";
    /**
     * Country read back from the saved bundle; onServersLoaded applies it after the default
     * choice, so it takes precedence over the default.
     */
    public String savedCountry = "";
    /**
     * Set when the user asks to filter by location; it lets a geocode result replace typed search
     * text, and the geocode step clears it again.
     */
    public boolean filterByLocation;
    public ImageButton countryButton;

    /**
     * Registered in onCreate and unregistered in onDestroy; it only sets needsReload, so the
     * refetch happens on the next onResume.
     */
    public BroadcastReceiver preferencesReceiver;

    /**
     * A callback used to listen for completed Server loads.
     */
    @Override
    public void onServersLoaded()
    {
        // Sections are built first so the adapters and noResultsView exist before selectCountry
        // below refilters the lists and touches the footer.
        buildSections();

        // Add the countries we have web servers mapped to
        for (WebServer server : servers)
        {
            // contains() keeps each country code once; for example, three servers coded US, US and
            // CA give [US, CA] before sorting.
            if (!countries.contains(server.getCountryCode()))
            {
                countries.add(server.getCountryCode());
            }
        }
        // Sorting compares localized display names, not codes, so the order follows the device
        // language.
        Collections.sort(countries, new CountryNameComparator());

        // If we already have the user's location, start looking up their country, otherwise default to their locale country
        if (null != location)
        {
            lookupCountryFromLocation();
        }
        else if (locationPending)
        {
            // If we are waiting on the user's location, show the spinner and callback to fetch
            showProgressDialog(getString(R.string.wp_webserver_findinglocation), this, true, this);
        }
        else
        {
            applyLocaleCountry();
        }

        // A restored country overrides the default just chosen. The "empty" marker passes this
        // non-empty check and becomes an empty code, which selectCountry still applies, so the
        // error layout shows.
        if (!StringUtil.isNullOrEmpty(savedCountry))
        {
            if (savedCountry.equals("empty"))
            {
                savedCountry = "";
            }

            selectCountry(savedCountry);
        }

        // Set last so that onTextChanged ignores the text changes made by clearSearch during the
        // steps above.
        serversLoaded = true;
    }

    /**
     * A callback used to start a server reload.
     */
    @Override
    public void reloadServers()
    {
        // Location is requested without the never-ask-again dialog, then the fetch starts;
        // onServersLoaded and onLocationReceived each handle either arriving first.
        requestLocationPermission(false);
        fetchServers();
    }

    /**
     * A callback used to check if the servers need to be loaded before continuing.
     *
     * @return A boolean indicating whether or not the {@link #servers} list has been populated.
     */
    @Override
    public boolean isServersLoaded()
    {
        return serversLoaded;
    }

    /**
     * Determines whether the server data is available yet via {@code dataReceived} or {@code locationEnabled}.
     *
     * @return A boolean indicating whether or not we are finished loading.  When {@code true},
     * we are ready for {@link #onServersLoaded()}.
     */
    @Override
    public boolean isLocationOrDataReady()
    {
        return dataReceived || locationEnabled;
    }

    /**
     * Returns the servers to retain across configuration changes, or null if none are loaded.
     *
     * @return An object containing all of the information to be saved.
     */
    @Override
    public Object getServersForState()
    {
        // An empty list is returned as null, so restoreServersFromState then leaves the list and
        // dataReceived untouched.
        return servers.size() == 0 ? null : servers;
    }

    /**
     * Restores the {@code servers} list from the retained state.
     *
     * @param savedState The object containing all of the retained information, in this case the {@code servers} list.
     */
    @Override
    public boolean restoreServersFromState(Object savedState)
    {
        // The cast assumes the object is the list handed out by getServersForState.
        if (savedState != null)
        {
            servers.clear();
            servers.addAll((Collection<WebServer>) savedState);
            dataReceived = true;
        }
        // Returns false only when nothing has been restored in this instance so far.
        return dataReceived;
    }

    /**
     * Returns {@code true}.
     *
     * @return Boolean that determines whether the location button should be shown.
     */
    @Override
    public boolean shouldShowHomeButton()
    {
        return true;
    }

    /**
     * Inflates the layout, puts the search box into the action bar and wires the country and name
     * links; serverAdapter is created here over a copy of servers, but the lists get their
     * adapters only in buildSections.
     */
    @Override
    public void initViews()
    {
        // Initialize the activity
        setContentView(R.layout.wp_web_servers);
        setTitle(R.string.wp_prelogin_organization_search_title);

        serverList = (ListView) findViewById(R.id.wp_WebServers_ServerList);
        sectionedList = (ExpandableListView) findViewById(R.id.wp_WebServers_SectionedList);
        serverAdapter = new WebServerAdapter(this, new ArrayList<WebServer>(servers), true);

        if (actionBar != null)
        {
            // Search box
            actionBar.setCustomView(R.layout.wp_web_server_search);

            searchBox = (EditText) actionBar.getCustomView().findViewById(R.id.wp_webserversearch_searchbox);
            // The spoken text is built on every request: the fixed hint, prefixed with the current
            // search text when the box holds any.
            View.AccessibilityDelegate delegate = new View.AccessibilityDelegate()
            {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info)
                {
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    String hint = getString(R.string.wp_webserver_searchbox_accessibilitytext);
                    if (!StringUtil.isNullOrEmpty(searchBox.getText()))
                    {
                        hint = getString(R.string.wp_webserver_searchbox_currenttext, searchBox.getText()) + hint;
                    }
                    info.setText(hint);
                }
            };
            searchBox.setAccessibilityDelegate(delegate);
            // The activity is the TextWatcher, so typing, and text set in code, both go through
            // onTextChanged.
            searchBox.addTextChangedListener(this);
        }

        LinearLayout countryButtonContainer = (LinearLayout) findViewById(R.id.wp_WebServers_countryLink);
        countryButton = (ImageButton) findViewById(R.id.wp_WebServers_countryButton);

        LinearLayout nameButton = (LinearLayout) findViewById(R.id.wp_WebServers_nameLink);

        errorLayout = (LinearLayout) findViewById(R.id.wp_WebServers_errorText);
        dataLayout = (LinearLayout) findViewById(R.id.wp_WebServers_Data);

        // The flag button and its container both open the same country dialog.
        countryButton.setOnClickListener(countryClickListener);

        // The container and the name link are optional in the layout, so each is null-checked
        // before its icon is tinted with the theme's primary color.
        if (countryButtonContainer != null)
        {
            ImageView chainImage = (ImageView) findViewById(R.id.wp_WebServers_countryImage);
            UiUtil.colorifyDrawable(chainImage.getDrawable(), UiUtil.getColorFromAttribute(this, R.attr.colorPrimary));

            countryButtonContainer.setOnClickListener(countryClickListener);
        }

        if (nameButton != null)
        {
            ImageView nameImage = (ImageView) findViewById(R.id.wp_WebServers_nameImage);
            UiUtil.colorifyDrawable(nameImage.getDrawable(), UiUtil.getColorFromAttribute(this, R.attr.colorPrimary));

            nameButton.setOnClickListener(nameClickListener);
        }
    }

    /**
     * Picks the device locale's country, or the empty code when no loaded server uses it; for
     * example, a locale country of FR with no FR servers selects "" and shows the error layout.
     */
    public final void applyLocaleCountry()
    {
        // Default the country to the user's locale country
        String code = Locale.getDefault().getCountry();
        if (!countries.contains(code))
        {
            code = "";
        }
        selectCountry(code);
    }

    /**
     * Returns whether the app has access to fine location.
     */
    public final boolean hasLocationPermission()
    {
        return PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Clears the search text box and the no-results footer, announces the change with TalkBack
     * and filters the list by the selected country again.
     */
    public final void clearSearch()
    {
        // Clearing the text fires onTextChanged, which refilters once servers are loaded; the
        // filterByCountry call below also covers text that was already empty and calls made before
        // loading ends.
        searchBox.setText("");
        serverList.removeFooterView(noResultsView);
        AccessibilityUtil.announceWithTalkBack(this, R.string.wp_webserver_clearsearch_update);
        filterByCountry(selectedCountry);
    }

    /**
     * Geocodes the held fix on a background thread, then on the main thread turns the address into
     * a selected country or a US state search.
     */
    public final void lookupCountryFromLocation()
    {
        // Cleared first so a later onServersLoaded no longer waits on the progress dialog for a
        // location.
        locationPending = false;
        // Without fine location permission the toast is shown and location is nulled, so the else
        // branch below only hides the progress dialog.
        if (!hasLocationPermission())
        {
            showNoLocationMessage();
        }
        if (location != null)
        {
            new AsyncTask<Location, Void, Address>()
            {
                @Override
                public Address doInBackground(Location... locs)
                {
                    try
                    {
                        Location location = locs[0];
                        Geocoder gcd = new Geocoder(WebServerListActivity.this, Locale.getDefault());
                        // Asks for a single address; any exception, including get(0) on an empty
                        // result, returns null, and null is handled like an unknown country.
                        return gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1).get(0);
                    }
                    catch (Exception ex)
                    {
                        return null;
                    }
                }

                @Override
                public void onPostExecute(Address address)
                {
                    // The address is applied only when the search box is blank or the user asked
                    // to filter by location, so a late result does not overwrite a search being
                    // typed.
                    if (StringUtils.isNullOrWhiteSpace(searchBox.getText().toString()) || filterByLocation)
                    {
                        if (address != null)
                        {
                            searchBox.setText("");
                            // For a US address the state name becomes the search text, and US is
                            // moved to the front of countries directly; selectCountry is not
                            // called here because it would clear that text.
                            if (address.getCountryCode().equals("US"))
                            {
                                String state = address.getAdminArea();
                                if (!StringUtil.isNullOrEmpty(state))
                                {
                                    // An address in the District of Columbia searches for Maryland
                                    // instead.
                                    if (state.equals("District of Columbia"))
                                    {
                                        state = "Maryland";
                                    }

                                    // Setting the text fires onTextChanged, which filters the flat
                                    // list by the state name; selecting all of it lets the next
                                    // keystroke replace it.
                                    searchBox.setText(state);
                                    searchBox.setSelection(0, state.length());

                                    selectedCountry = address.getCountryCode();
                                    // Same move-to-front as in selectCountry: remove, re-sort by
                                    // name, insert at index 0.
                                    countries.remove(selectedCountry);
                                    Collections.sort(countries, new CountryNameComparator());
                                    countries.add(0, selectedCountry);
                                    countryButton.setImageResource(R.drawable.wp_flag_icon_us);
                                }
                                else
                                {
                                    // A US address with no state selects US with an empty search,
                                    // which shows the sectioned list.
                                    selectCountry("US");
                                }
                            }
                            else if (countries.contains(address.getCountryCode()))
                            {
                                selectCountry(address.getCountryCode());
                            }
                            else
                            {
                                // A country that has no servers falls back to the locale country.
                                applyLocaleCountry();
                            }
                        }
                        else
                        {
                            applyLocaleCountry();
                        }
                        // Reset so the next geocode result again respects any typed text.
                        filterByLocation = false;
                        serverList.removeFooterView(noResultsView);
                    }

                    // Runs whether or not the address was applied, so the finding-location dialog
                    // never stays up.
                    WebServerListActivity.this.hideProgressDialog();
                }
            }.execute(location);
        }
        else
        {
            hideProgressDialog();
        }
    }

    /**
     * Stores the code, clears the search, which refilters, and moves a non-blank code to the front
     * of countries; in an English locale, [AT, DE, US] with DE chosen becomes [DE, AT, US].
     */
    public void selectCountry(String countryCode)
    {
        selectedCountry = countryCode;
        clearSearch();

        // Move the selected country to the top of the list
        if (!StringUtils.isNullOrWhiteSpace(selectedCountry))
        {
            // The sort after removal puts a country moved to the front earlier back into name
            // order.
            countries.remove(selectedCountry);
            Collections.sort(countries, new CountryNameComparator());
            countries.add(0, selectedCountry);
        }
    }

    /**
     * Show sectioned list when user selects US, or server list with apt helper text for all others.
     * Show error message if selecting a country we don't support.
     *
     * @param countryCode the code of the country the user selected
     */
    public final void filterByCountry(String countryCode)
    {
        // Add servers for the selected country to a new list
        ArrayList<WebServer> displayedServers = new ArrayList<>();

        // An empty code, or one that no loaded server uses, hides the data and shows the error
        // layout.
        if (!countryCode.equals("") && countries.contains(countryCode))
        {
            errorLayout.setVisibility(LinearLayout.INVISIBLE);
            dataLayout.setVisibility(LinearLayout.VISIBLE);
        }
        else
        {
            countryButton.setImageResource(R.drawable.wp_flag_icon_none);
            errorLayout.setVisibility(LinearLayout.VISIBLE);
            dataLayout.setVisibility(LinearLayout.GONE);
        }

        // The flag comes from LocaleUtil for the code. Non-US codes then show the flat list
        // limited to servers with that code, which is empty for "". US shows the sectioned list
        // from buildSections and leaves the flat adapter as it was.
        int resInt = LocaleUtil.getFlagResourceId(countryCode);
        countryButton.setImageResource(resInt);

        //US searches require special handling, all others use default rules
        if (!countryCode.equals("US"))
        {
            for (WebServer server : servers)
            {
                if (server.getCountryCode().equals(countryCode))
                {
                    displayedServers.add(server);
                }
            }

            searchBox.setHint(R.string.wp_webserver_internationalhelptext);
            serverAdapter.setServers(displayedServers);

            showServerList();
        }
        else
        {
            searchBox.setHint(R.string.wp_webserver_ushelptext);
            showSectionedList();
        }
    }

    public final void showSectionedList()
    {
        serverList.setVisibility(View.GONE);
        sectionedList.setVisibility(View.VISIBLE);
    }

    public final void showServerList()
    {
        sectionedList.setVisibility(View.GONE);
        serverList.setVisibility(View.VISIBLE);
    }

    /**
     * A blank term returns to the country view; any other term runs the adapter's filter
     * asynchronously and switches to the flat list when it reports completion.
     */
    public final void filterServers(String filterTerm)
    {
        // No search string, just stick with the current country
        if (StringUtils.isNullOrWhiteSpace(filterTerm))
        {
            filterByCountry(selectedCountry);
        }
        else
        {
            serverAdapter.getFilter().filter(filterTerm, new Filter.FilterListener()
            {
                @Override
                public void onFilterComplete(int count)
                {
                    showServerList();
                    updateFooter(filterTerm);
                }
            });
        }
    }

    public final void updateFooter(String filterTerm)
    {
        // The footer is removed first so it is never attached twice; it is added, non-selectable,
        // only when a non-empty term matched no server.
        serverList.removeFooterView(noResultsView);
        if (serverAdapter.getCount() == 0 && !filterTerm.isEmpty())
        {
            serverList.addFooterView(noResultsView, null, false);
        }
    }

    /**
     * Stores the server with PreferredOrgStore, returns it to the caller under the extra key with
     * RESULT_OK, and closes the activity.
     */
    public final void selectServer(WebServer server)
    {
        PreferredOrgStore.addServer(server);
        Intent intent = new Intent();
        intent.putExtra("epic.mychart.android.library.prelogin.PreferredProvidersActivity.Extra_addorgid", server);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Groups the US organizations into sections by the filters they have assigned.
     */
    public final void buildSections()
    {
        // Organizations without filters go into an "Other" section
        HashMap<String, ArrayList<WebServer>> providers = new HashMap<>();

        //Populate lists by filter
        for (WebServer server : servers)
        {
            // Only US servers are sectioned, and a server appears in the section of each of its
            // filters; for example, filters [A, B] put it in both A and B.
            if (server.getCountryCode().equals("US"))
            {
                String[] filters = server.getFilters();
                if (filters == null)
                {
                    // A null filter array goes to the Other section, while an empty array puts the
                    // server in no section.
                    filters = new String[]{"Other"};
                }

                //Add org to each filter list it's in
                for (String filterName : filters)
                {
                    if (!providers.containsKey(filterName))
                    {
                        providers.put(filterName, new ArrayList<WebServer>());
                    }
                    providers.get(filterName).add(server);
                }
            }
        }

        // The loading indicator that resetServers shows is hidden here, once the data has arrived.
        View spinner = findViewById(R.id.wp_WebServers_Loading);
        if (spinner != null)
        {
            spinner.setVisibility(View.GONE);
        }

        sectionAdapter = new WebServerSectionAdapter(this, providers);
        sectionedList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                selectServer((WebServer) sectionAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });

        // Rows map straight to adapter items; the no-results footer is added as non-selectable, so
        // it does not reach this listener.
        serverList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int row, long l)
            {
                selectServer(serverAdapter.getItem(row));
            }
        });

        // The footer from an earlier load is detached before a new view replaces it, so the old
        // view does not stay attached.
        serverList.removeFooterView(noResultsView);
        noResultsView = getLayoutInflater().inflate(R.layout.wp_no_org_results_found, serverList, false);

        sectionedList.setAdapter(sectionAdapter);
        serverList.setAdapter(serverAdapter);
        // The flat list is shown by default; filterByCountry later decides which list is visible.
        sectionedList.setVisibility(View.GONE);
    }

    public final void fetchServers()
    {
        WebServerLoader.load(this, new WebServerLoader.Callback()
        {
            @Override
            public void onSuccess(RecordList<WebServer> webServers)
            {
                servers.clear();
                // In a branded build, each fetched entry whose org ID matches the branding
                // organization is replaced by the default server at the same position.
                if (MyChartManager.isBrandedApp())
                {
                    ArrayList<WebServer> fetchedWebServers = webServers.getItems();
                    WebServer defaultWebServer = WebServer.getDefaultWebServer(WebServerListActivity.this);
                    // Use the app's own server in place of the fetched entry for the branded organization
                    for (WebServer server : fetchedWebServers)
                    {
                        if (server.getOrgId().equals(getString(R.string.Branding_OrganizationID)))
                        {
                            servers.add(defaultWebServer);
                        }
                        else
                        {
                            servers.add(server);
                        }
                    }
                }
                else
                {
                    servers.addAll(webServers.getItems());
                }
                // The adapter gets the full list here; filterByCountry later swaps in a filtered
                // list for the chosen country.
                serverAdapter.setServers(servers);
                // locationEnabled is set after this call, so it is still false while
                // onServersLoaded runs.
                onServersLoaded();
                locationEnabled = true;
            }

            @Override
            public void onFailure(ErrorInfo error)
            {
                handleError(error);
            }
        });
    }

    /**
     * Common end of the failed location paths: informs the user, drops the fix so no geocode runs,
     * and hides any progress dialog.
     */
    public final void showNoLocationMessage()
    {
        Toast.makeText(this, R.string.wp_webserver_nolocation, Toast.LENGTH_LONG).show();
        location = null;
        hideProgressDialog();
    }

    /**
     * Resets the loaded state and starts the ServerLoader.
     */
    public final void resetServers()
    {
        // Clearing the flags first makes onTextChanged ignore input and isServersLoaded report
        // false until the new fetch finishes. countries must be emptied because onServersLoaded
        // only appends codes that are missing.
        locationEnabled = false;
        serversLoaded = false;

        servers.clear();
        countries.clear();

        // Shows the loading indicator again and hides the sectioned list until buildSections runs
        // for the new data.
        View view = findViewById(R.id.wp_WebServers_Loading);
        if (view != null)
        {
            view.setVisibility(View.VISIBLE);
        }
        if (null != sectionedList)
        {
            sectionedList.setVisibility(View.GONE);
        }

        fetchServers();
    }

    /**
     * An empty countries list means servers are not loaded yet, so a short toast is shown instead
     * of an empty dialog.
     */
    public final View.OnClickListener countryClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // If the country button is clicked, prompt the user to select a country
            if (countries.size() == 0)
            {
                Toast.makeText(WebServerListActivity.this, R.string.wp_webservers_still_loading, Toast.LENGTH_SHORT).show();
            }
            else
            {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WebServerListActivity.this);

                // Base the country dialog on a GridView with a custom GridAdapter
                GridView grid = new GridView(WebServerListActivity.this);
                grid.setNumColumns(2);

                // Create alert dialog with the grid, a title and buttons to use the location or cancel
                dialogBuilder.setTitle(R.string.wp_webserver_selectcountry);
                dialogBuilder.setView(grid);
                // Use location sets filterByLocation, so the geocode result may replace typed
                // text, and requests permission with the never-ask-again dialog allowed.
                dialogBuilder.setPositiveButton(R.string.wp_webserver_uselocation, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        filterByLocation = true;
                        requestLocationPermission(true);
                        dialog.cancel();
                    }
                });
                dialogBuilder.setNegativeButton(R.string.wp_webserver_cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                });
                // The dialog is created before the grid's click listener is attached so the
                // listener can cancel it.
                Dialog dialog = dialogBuilder.create();

                //Attach the GridView's adapter and a click listener to the list
                grid.setAdapter(new CountryGridAdapter(WebServerListActivity.this, countries));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id)
                    {
                        // The grid adapter is given the same countries list, so a position maps
                        // straight to a code; selectCountry then reorders that list for the next
                        // time the dialog opens.
                        selectCountry(countries.get(position));
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        }
    };

    /**
     * Focuses the search box and asks for the soft keyboard, so the name link starts a name
     * search.
     */
    public final View.OnClickListener nameClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            searchBox.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
        }
    };

    //region Android lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The result defaults to RESULT_CANCELED, so leaving without choosing returns no server.
        Intent resultIntent = new Intent();
        setResult(RESULT_CANCELED, resultIntent);

        if (null == getBaseContext())
        {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("MyChart.Preferences.InternalPhonebookChanged");

        // A phonebook change broadcast from preferences only marks needsReload; resetServers runs
        // on the next onResume.
        preferencesReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                if (null == intent) return;
                String action = intent.getAction();
                if (null != action && action.equals("MyChart.Preferences.InternalPhonebookChanged"))
                {
                    needsReload = true;
                }
            }
        };

        // Registered with the local broadcast manager, so only broadcasts sent within this app
        // arrive.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(preferencesReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        // The receiver is unregistered here, matching the registration in onCreate.
        super.onDestroy();
        if (null == getBaseContext())
        {
            return;
        }

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getBaseContext());
        if (null != preferencesReceiver)
        {
            manager.unregisterReceiver(preferencesReceiver);
        }
    }

    @Override
    public void onStart()
    {
        // In a branded app this screen is allowed only with the phonebook server type; for any
        // other type the activity finishes.
        if (MyChartManager.isBrandedApp() && WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK)
        {
            finish();
        }

        super.onStart();
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState)
    {
        // locationPending defaults to false, and savedCountry is null when the key is missing,
        // which the null-or-empty check in onServersLoaded skips.
        locationPending = savedInstanceState.getBoolean(LOCATION_PENDING_KEY, false);
        savedCountry = savedInstanceState.getString(SELECTED_COUNTRY_KEY);
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState)
    {
        savedInstanceState.putBoolean(LOCATION_PENDING_KEY, locationPending);

        // An empty selection is saved as the "empty" marker so that it differs from a missing key;
        // onServersLoaded maps it back to an empty code.
        if (StringUtil.isNullOrEmpty(selectedCountry))
        {
            savedInstanceState.putString(SELECTED_COUNTRY_KEY, "empty");
        }
        else
        {
            savedInstanceState.putString(SELECTED_COUNTRY_KEY, selectedCountry);
        }
    }
    //endregion

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // If menu has not been created, create them
        if (menu.findItem(R.id.wp_WebserverList_FilterByLocation) == null)
        {
            // The existence check keeps the menu from being inflated twice into the same Menu.
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.wp_web_server_list, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();

        // Same path as the dialog's use-location button, plus a TalkBack announcement of the
        // change.
        if (id == R.id.wp_WebserverList_FilterByLocation)
        {
            filterByLocation = true;
            requestLocationPermission(true);
            AccessibilityUtil.announceWithTalkBack(this, R.string.wp_webserver_filterbylocation_update);
            return true;
        }
        else if (id == R.id.wp_WebserverList_Clear)
        {
            clearSearch();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }
    //endregion

    @Override
    public void onResume()
    {
        super.onResume();

        // A pending reload from the preferences broadcast comes first. Otherwise, after a
        // successful fetch, location is requested again, without the never-ask-again dialog, if an
        // enabled provider exists.
        if (needsReload)
        {
            needsReload = false;
            resetServers();
        }
        else if (locationEnabled)
        {
            // If we have location providers enabled, try to enable the location filter
            LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // With enabledOnly true, getBestProvider returns only an enabled provider, or null
            // when there is none.
            String provider = locManager.getBestProvider(new Criteria(), true);
            if (!StringUtils.isNullOrWhiteSpace(provider))
            {
                requestLocationPermission(false);
            }
        }
    }

    //region Permission Handling
    public final void requestLocationPermission(final boolean showIfNeverAskAgain)
    {
        // Location permission, when denied for security (COARSE_LOCATION but not FINE_LOCATION), then do not continue to show the error dialog
        if (showIfNeverAskAgain
                || !(PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)))
        {
            // true lets the permission helper show its error when the user chose never ask again;
            // false never shows an error.
            PermissionUtil.DeniedPermissionBehaviorEnum behavior = showIfNeverAskAgain ? PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN : PermissionUtil.DeniedPermissionBehaviorEnum.NEVER_SHOW_ERROR;
            // Versions newer than Android 11 (R) use the precise-location wording, since there the
            // user can grant approximate location alone.
            int permissionErrorMessage = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? R.string.wp_permissions_location_error_message_precise : R.string.wp_permissions_location_error_message;
            PermissionUtil.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    behavior,
                    R.string.wp_permissions_location_error_title,
                    permissionErrorMessage,
                    new PermissionUtil.PermissionCallback()
                    {
                        @Override
                        public void onPermissionGranted()
                        {
                            // The progress dialog shows only for requests the user started after
                            // loading; its cancel listener is this activity, whose onCancel gives
                            // up on location.
                            if (serversLoaded && showIfNeverAskAgain)
                            {
                                WebServerListActivity.this.showProgressDialog(getString(R.string.wp_webserver_findinglocation), WebServerListActivity.this, true, WebServerListActivity.this);
                            }
                            // The fix or failure comes back through this activity's
                            // LocationHelper.LocationListener callbacks.
                            LocationService.getInstance(WebServerListActivity.this).requestLocation(WebServerListActivity.this);
                        }

                        @Override
                        public void onPermissionDenied()
                        {
                        }

                        @Override
                        public void onPermissionPermanentlyDenied()
                        {
                        }

                        @Override
                        public void onPermissionRequestCancelled()
                        {
                        }
                    });
        }
        else
        {
            // Reached only when coarse but not fine location is granted and the caller passed
            // false, as from onResume or reloadServers, so no request or error dialog is shown.
            showNoLocationMessage();
        }
    }
    //endregion

    //region CountryNameComparator

    /**
     * Country comparator.
     */
    public class CountryNameComparator implements Comparator<String>
    {
        public final Collator collator = Collator.getInstance(Locale.getDefault());

        /**
         * Secondary strength ignores case differences but still orders by accents; canonical
         * decomposition makes composed and decomposed accented letters compare alike.
         */
        public CountryNameComparator()
        {
            collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
            collator.setStrength(Collator.SECONDARY);
        }

        @Override
        public int compare(String s1, String s2)
        {
            //getting display countries localized in current device language
            Locale l1 = new Locale(Locale.getDefault().getLanguage(), s1);
            s1 = l1.getDisplayCountry();

            Locale l2 = new Locale(Locale.getDefault().getLanguage(), s2);
            s2 = l2.getDisplayCountry();

            return collator.compare(s1, s2);
        }
    }
    //endregion

    //region TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Ignored until servers are loaded, which also skips text set in code while
        // onServersLoaded runs.
        if (!serversLoaded) return;

        // count is the number of characters inserted, so a pure deletion leaves the error and data
        // layouts as they are.
        if (count != 0)
        {
            errorLayout.setVisibility(LinearLayout.INVISIBLE);
            dataLayout.setVisibility(LinearLayout.VISIBLE);
        }

        // Any edit shows the search flag; for blank text, filterServers calls filterByCountry,
        // which replaces it with the country's flag.
        countryButton.setImageResource(R.drawable.wp_flag_icon_search);
        filterServers(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
    //endregion

    //region LocationHelper.LocationListener
    @Override
    public void onLocationReceived(Location loc)
    {
        // The fix is kept even before servers load, so that onServersLoaded can geocode it later.
        location = loc;

        // If we are waiting on the user's location and we received it, look up the countries
        if (serversLoaded && null != loc)
        {
            lookupCountryFromLocation();
        }
        // If it could not be found, show the user we could not find it
        else if (null == loc)
        {
            showNoLocationMessage();
        }
    }

    @Override
    public void onLocationTimeout()
    {
        //we aren't trying to time this out...
    }

    @Override
    public void onResolutionRequired(ResolvableApiException e)
    {
        // Shows the Play services resolution dialog, such as a prompt to turn location on; the
        // answer returns through onActivityResult with RESOLUTION_REQUEST.
        Status status = e.getStatus();
        try
        {
            status.startResolutionForResult(this, RESOLUTION_REQUEST);
        }
        catch (IntentSender.SendIntentException sendException)
        {
            // If we could not resolve the location, silently continue
            showNoLocationMessage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the location-settings resolution is handled here: RESULT_OK retries the request,
        // and any other result ends it through onResolutionDenied.
        if (requestCode == RESOLUTION_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                // request the location again now that the settings were resolved
                requestLocationPermission(false);
            }
            else
            {
                // resolution denied so we stop trying to get the location
                onResolutionDenied();
            }
        }
    }

    @Override
    public void onResolutionDenied()
    {
        showNoLocationMessage();
    }
    //endregion

    /**
     * Callback invoked when the Find Location dialog is canceled.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Canceling the finding-location progress dialog counts as no location: a toast, the fix
        // cleared and the dialog hidden.
        showNoLocationMessage();
    }

    /**
     * Callback invoked when the Location Services Disabled Alert buttons are clicked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Negative and neutral both give up on location; positive opens the system location
        // settings and dismisses the alert, showing an error when no activity handles the settings
        // intent.
        switch (which)
        {
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                showNoLocationMessage();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK starts the settings screen in its own task.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try
                {
                    startActivity(settingsIntent);
                }
                catch (ActivityNotFoundException ex)
                {
                    showError(R.string.wp_webserver_nosettings);
                }
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
