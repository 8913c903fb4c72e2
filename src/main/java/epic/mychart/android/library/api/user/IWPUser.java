/*
 * The signed-in user as the host sees it.
 */
package epic.mychart.android.library.api.user;

import android.content.Context;
import android.graphics.Bitmap;

public interface IWPUser {
    String getName();

    String getNickname();

    Bitmap getPhoto(Context context);

    boolean hasSecurityPoint(String securityPoint);
}
