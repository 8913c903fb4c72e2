/*
 * The password-change screen is not part of this app; its start gives no screen (the login's
 * expired-password step then ends without a result, as written).
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.content.Intent;

public class PasswordChangeActivity {
    public enum PasswordChangeType {
        PasswordExpiry,
        PasswordReset
    }

    public static Intent makeIntent(Context context, PasswordChangeType type) {
        return new Intent("epic.mychart.android.library.PASSWORD_CHANGE").putExtra("type", type.name());
    }
}
