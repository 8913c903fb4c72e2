/*
 * The account settings' headless loading fragment: loads the user's devices from the portal
 * (devices/list), keeps them and this device, and tells its activity (DataLoadListener) when they
 * are loaded; refresh re-reads this device's local settings, reload asks the portal again.
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.os.Bundle;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI.ITwoFactorInformation;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.TaskCallback;

public class LoadingFragment extends Fragment {
    public interface DataLoadListener {
        void onDevicesUpdated(Device newDevice, List<Device> newDevices);

        void onPreferencesLoaded(GetPatientPreferencesResponse response);

        void onTwoFactorInfoLoaded(ITwoFactorInformation information);

        boolean isDisplayFragmentAdded();

        boolean isLoading();

        void showLoadingFragment();

        void showDisplayFragment();
    }

    private final List<Device> devices = new ArrayList<>();
    private Device currentDevice;
    private DataLoadListener listener;
    private boolean hidden;

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (DataLoadListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reload();
    }

    /** Asks the portal for the user's devices again. */
    public void reload() {
        hidden = false;
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(result));
                    parser.nextTag();
                    List<Device> parsed = JsonParser.parseList(parser, "Device", "Devices", Device.class).getItems();
                    devices.clear();
                    devices.addAll(parsed);
                } catch (XmlPullParserException | IOException e) {
                    onFailure(new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, e.getMessage()));
                    return;
                }
                refresh();
                if (listener != null) {
                    listener.onDevicesUpdated(currentDevice, devices);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (listener != null) {
                    listener.onDevicesUpdated(currentDevice, devices);
                }
            }
        });
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2012_Service);
        task.sendRequest("devices/list", null, null, null);
    }

    /** Re-reads this device (its id and kept push setting). */
    public void refresh() {
        currentDevice = AccountUtil.getCurrentDevice();
    }

    public void removeDevice(Device device) {
        devices.remove(device);
    }

    public void onAllDevicesRemoved() {
        devices.clear();
    }

    /** Leaves the loading state: the display is no longer rebuilt from it. */
    public void hide() {
        hidden = true;
    }

    public boolean isLoading() {
        return isAdded() && !hidden;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public Device getCurrentDevice() {
        return currentDevice;
    }

    /** The portal stand-in serves no notification preferences. */
    public GetPatientPreferencesResponse getPreferencesResponse() {
        return null;
    }

    /** Two-factor settings come from the authentication component, which this app lacks. */
    public ITwoFactorInformation getTwoFactorInformation() {
        return null;
    }
}
