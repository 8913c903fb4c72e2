/*
 * The linked-accounts (community) web screen is not part of this app; its start gives no screen.
 */
package epic.mychart.android.library.community;

import android.content.Context;
import android.content.Intent;

public class WebCommunityManageMyAccountsActivity {
    public static Intent makeIntent(Context context) {
        return new Intent("epic.mychart.android.library.COMMUNITY_MANAGE_ACCOUNTS");
    }
}
