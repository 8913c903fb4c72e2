/*
 * The account settings list: the passcode lock toggle and passcode update, the biometric login
 * toggle, the notifications toggle, the pre-login COVID-19 status toggle, the account's devices
 * (a tap asks to remove one) and removing all of them. Each row hands its action to the activity
 * (DeviceActionListener).
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.ITwoFactorInformation;
import com.brivitra.patientengagement.core.session.IPEPerson;

import java.util.List;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;

/**
 * Builds the settings list from the activity's state and sends each tap to the activity. It keeps
 * no setting of its own, so the rows show a change only after the activity calls refresh,
 * removeDevice or onAllDevicesRemoved.
 */
public class DevicesFragment extends Fragment {
    /**
     * The hosting activity implements this, and onAttach casts the context to it; this fragment
     * calls the toggle, remove and device getter methods from its rows and refresh.
     */
    public interface DeviceActionListener {
        void setDefaultPerson(String communityHealthSystemId);

        void openManageAccounts();

        IPEPerson getDefaultPerson();

        void startTwoFactorOnboarding();

        void startTwoFactorOptIn();

        void openFamilyAccess();

        void confirmRemoveAllDevices();

        void openAccountDeactivation();

        void openPersonalize();

        void openPersonalInformation();

        void openPasswordReset();

        void toggleBiometric();

        void togglePasscode();

        void togglePasscodeLock();

        void handleNotificationsToggle();

        void confirmRemoveDevice(Device device);

        List<Device> getDevices();

        Device getCurrentDevice();

        GetPatientPreferencesResponse getPatientPreferences();

        void toggleLocationSharing();

        ITwoFactorInformation getTwoFactorInformation();

        void toggleCovidPrelogin();
    }

    /**
     * Set in onAttach. refresh gets past its root check only after onCreateView, which runs after
     * attach, so the listener is set whenever refresh uses it.
     */
    private DeviceActionListener listener;
    /**
     * Null until onCreateView. refresh and setCovidPreloginEnabled do nothing while it is null, so
     * the activity may call them before the view exists.
     */
    private View root;

    public static DevicesFragment newInstance() {
        return new DevicesFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host activity doesn't implement DeviceActionListener, the cast throws
        // ClassCastException at attach rather than at the first tap.
        listener = (DeviceActionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.wp_devices_fragment, container, false);
        root.findViewById(R.id.wp_devices_passcode).setOnClickListener(v -> listener.togglePasscodeLock());
        // The update row calls togglePasscode, which changes the passcode, while the switch above
        // calls togglePasscodeLock.
        root.findViewById(R.id.wp_devices_passcode_update).setOnClickListener(v -> listener.togglePasscode());
        root.findViewById(R.id.wp_devices_biometric).setOnClickListener(v -> listener.toggleBiometric());
        root.findViewById(R.id.wp_devices_notifications).setOnClickListener(v -> listener.handleNotificationsToggle());
        root.findViewById(R.id.wp_devices_removeall).setOnClickListener(v -> listener.confirmRemoveAllDevices());
        root.findViewById(R.id.wp_devices_covid_prelogin).setOnClickListener(v -> listener.toggleCovidPrelogin());
        // Fills the rows before the view is returned, so the first draw shows the stored states
        // and the current devices.
        refresh();
        return root;
    }

    /** Shows the toggles' states and the device list again. */
    public void refresh() {
        // Skips all work until onCreateView has set root.
        if (root == null) {
            return;
        }
        ((CompoundButton) root.findViewById(R.id.wp_devices_passcode)).setChecked(AccountUtil.isPasscodeEnabled());
        // The update row shows only while a passcode is set; turning the passcode off hides it at
        // the next refresh.
        root.findViewById(R.id.wp_devices_passcode_update).setVisibility(AccountUtil.isPasscodeEnabled() ? View.VISIBLE : View.GONE);
        ((CompoundButton) root.findViewById(R.id.wp_devices_biometric)).setChecked(AccountUtil.isBiometricEnabled());
        // Notifications shows checked only when the activity has a current device whose push
        // status is ON; a null device leaves it unchecked.
        Device current = listener.getCurrentDevice();
        ((CompoundButton) root.findViewById(R.id.wp_devices_notifications)).setChecked(current != null && current.getPnStatus() == Device.PnStatus.ON);
        // A missing authentication component or a null current web server leaves the COVID-19
        // toggle unchecked instead of failing. The toggle is checked only when a pre-login
        // COVID-19 status token exists for the current server's organization.
        IAuthenticationComponentAPI authentication = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        setCovidPreloginEnabled(authentication != null && AppContextUtil.getCurrentWebServer() != null
                && authentication.hasRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, AppContextUtil.getCurrentWebServer().getOrgId()));
        LinearLayout list = root.findViewById(R.id.wp_devices_list);
        // Removes the old rows first, so repeated refreshes don't repeat devices; three devices
        // refreshed twice still give three rows.
        list.removeAllViews();
        // getDevices must return a list, since null throws here; an empty list leaves no rows.
        for (final Device device : listener.getDevices()) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, list, false);
            row.setText(device.getName());
            // Each row keeps its own device, so a tap asks to remove that device.
            row.setOnClickListener(v -> listener.confirmRemoveDevice(device));
            list.addView(row);
        }
    }

    /**
     * Rebuilds every row from the activity's getDevices, so the removed device disappears once the
     * activity's list no longer holds it.
     */
    public void removeDevice(String deviceId) {
        refresh();
    }

    /**
     * The device rows are rebuilt from getDevices as in removeDevice, so they vanish only once
     * that list is empty.
     */
    public void onAllDevicesRemoved() {
        refresh();
    }

    /** The arrival-sharing row is not shown in this list. */
    public void setLocationSharingEnabled(boolean enabled) {
    }

    /** The pre-login COVID-19 status toggle. */
    public void setCovidPreloginEnabled(boolean enabled) {
        // Without a view there is nothing to set, and the next refresh works this state out again
        // from the token.
        if (root != null) {
            ((CompoundButton) root.findViewById(R.id.wp_devices_covid_prelogin)).setChecked(enabled);
        }
    }
}
