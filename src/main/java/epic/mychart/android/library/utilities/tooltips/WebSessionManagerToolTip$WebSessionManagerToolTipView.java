/*
 * A tooltip view that, when its lifecycle reaches ON_DESTROY, removes its pending callback from
 * its handler.
 */
package epic.mychart.android.library.utilities.tooltips;

import android.content.Context;
import android.os.Handler;

public class WebSessionManagerToolTip$WebSessionManagerToolTipView extends ToolTipManager.ToolTipView {

    public Handler handler;
    public Runnable callback;

    public WebSessionManagerToolTip$WebSessionManagerToolTipView(Context context) {
        super(context);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        handler.removeCallbacks(callback);
    }

}
