/*
 * The portal's family-access web screen is not part of this app; its start gives no screen.
 */
package epic.mychart.android.library.familyaccess;

import android.content.Context;
import android.content.Intent;

public class WebFamilyAccessActivity {
    public static Intent makeIntent(Context context) {
        return new Intent("epic.mychart.android.library.FAMILY_ACCESS");
    }
}
