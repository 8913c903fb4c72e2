/*
 * The passcode and biometric login settings of the organizations on this device, and the
 * portal's list of the user's devices (adding one for a passcode or biometric login, saving its
 * push setting, removing one or all).
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;


import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.TaskCallback;

public class AccountSettingsManager {
    public interface AddDeviceCallback {
        void onResponse(String response);

        void onError(ErrorInfo error);
    }

    public interface RemoveDeviceCallback {
        void onFailure();

        void onSuccess();

        void onError(ErrorInfo error);
    }

    public interface SaveDeviceCallback {
        void OnServerError(ErrorInfo error);

        void onFailSave();

        void onSave();
    }

    public interface PlayServicesCallback {
        void onPlayServicesNotFound();
    }

    private static boolean sRegistering;

    public static boolean isBiometricLoginEnabled(Context context, WebServer server) {
        return !server.isBiometricLoginDisabled() && AccountUtil.isBiometricEnabled(server.getOrgId());
    }

    /** After a login the passcode's failed attempts start again; a given organization is used, else the current one. */
    public static void resetPasscodeSettings(Context context, boolean clearPasscode, String orgId) {
        WebServer server = epic.mychart.android.library.utilities.AppContextUtil.getCurrentWebServer();
        String id = orgId != null ? orgId : server != null ? server.getOrgId() : null;
        if (id == null) {
            return;
        }
        AccountUtil.setFailedPasscodeAttempts(0, id);
        if (clearPasscode) {
            AccountUtil.disablePasscode(context, id);
        }
    }

    /** The portal lets this user change a password in the app (its password services). */
    public static boolean canChangePassword() {
        AuthenticateResponse user = AppContextUtil.getCurrentUser();
        return user != null && (user.getAvailable2017Features() & AuthenticateResponse.Available2017Features.PASSWORD_SERVICES.getValue()) != 0;
    }

    /** The portal sets up a secondary login without asking for the password again. */
    public static boolean isPasswordVerificationSkipped() {
        AuthenticateResponse user = AppContextUtil.getCurrentUser();
        return user != null && (user.getAvailable2018Features() & AuthenticateResponse.Available2018Features.ENABLE_SECONDARY_LOGIN_WITHOUT_PASSWORD.getValue()) != 0;
    }

    /** A push registration is under way, so its completion broadcast is awaited. */
    public static boolean shouldListenForRegistration() {
        return sRegistering;
    }

    /** Push needs the vendor's play services; this build has none, so the callback hears so. */
    public static void registerForPushNotifications(Context context, boolean force, PlayServicesCallback callback) {
        sRegistering = false;
        callback.onPlayServicesNotFound();
    }

    /** Adds this device for a passcode login; the answer (an AddDeviceResponse) goes to the callback as text. */
    public static void addDevice(AuthenticateResponse user, String password, String deviceId, AddDeviceCallback callback) {
        postAddDevice(user.getUsername(), password, deviceId, "Passcode", callback);
    }

    /** Adds the device for a biometric login. */
    public static void addBiometricDevice(String username, String password, Device device, AddDeviceCallback callback) {
        postAddDevice(username, password, device.getDeviceId(), "Biometric", callback);
    }

    private static void postAddDevice(String username, String password, String deviceId, String type, final AddDeviceCallback callback) {
        SoapRequestBuilder builder = request("AddDeviceRequest");
        builder.addElement("Username", username);
        builder.addElement("Password", password);
        builder.addElement("DeviceId", deviceId);
        builder.addElement("Name", android.os.Build.MODEL);
        builder.addElement("DeviceType", type);
        post("devices/add", builder, "AddDeviceRequest", new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onResponse(result);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    public static void removeDevice(String deviceId, String deviceType, RemoveDeviceCallback callback) {
        SoapRequestBuilder builder = request("RemoveDeviceRequest");
        builder.addElement("DeviceId", deviceId);
        builder.addElement("DeviceType", deviceType);
        post("devices/remove", builder, "RemoveDeviceRequest", removeCallback(callback));
    }

    public static void removeAllDevices(RemoveDeviceCallback callback) {
        post("devices/removeall", request("RemoveAllDevicesRequest"), "RemoveAllDevicesRequest", removeCallback(callback));
    }

    /** Saves the device's push setting (notifications on). */
    public static void saveDevice(Device device, boolean pushOff, final SaveDeviceCallback callback) {
        SoapRequestBuilder builder = request("SaveDeviceRequest");
        builder.addElement("DeviceId", device.getDeviceId());
        builder.addElement("PnStatus", pushOff ? "Off" : "On");
        post("devices/save", builder, "SaveDeviceRequest", new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.contains("<Success>true</Success>")) {
                    callback.onSave();
                } else {
                    callback.onFailSave();
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                callback.OnServerError(error);
            }
        });
    }

    private static TaskCallback<String> removeCallback(final RemoveDeviceCallback callback) {
        return new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.contains("<Success>true</Success>")) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                callback.onError(error);
            }
        };
    }

    private static SoapRequestBuilder request(String name) {
        SoapRequestBuilder builder = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2012_Service);
        builder.startDocument();
        builder.startElement(name);
        return builder;
    }

    private static void post(String path, SoapRequestBuilder builder, String name, TaskCallback<String> callback) {
        builder.endElement(name);
        builder.endDocument();
        CustomAsyncTask<String> task = new CustomAsyncTask<>(callback);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2012_Service);
        task.postRequest(path, builder.toString());
    }
}
