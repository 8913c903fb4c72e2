/*
 * Reads colour resources.
 */
package epic.mychart.android.library.utilities;

import android.content.res.Resources;

public class ColorUtil2 {
    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId, null);
    }
}
