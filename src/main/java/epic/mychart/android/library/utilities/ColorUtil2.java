/*
 * Reads colour resources.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;
import android.content.res.Resources;

public class ColorUtil2 {
    public static int getColor(Context context, int colorId) {
        return getColor(context.getResources(), colorId);
    }


    /**
     * Passes a null theme to Resources.getColor(int, Theme), so theme attributes in a colour state
     * list aren't resolved; the Context form above delegates here.
     */
    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId, null);
    }
}
