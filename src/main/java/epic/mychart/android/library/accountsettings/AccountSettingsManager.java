/*
 * The passcode and biometric login settings of the organizations on this device.
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;

import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.AccountUtil;

public class AccountSettingsManager {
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
}
