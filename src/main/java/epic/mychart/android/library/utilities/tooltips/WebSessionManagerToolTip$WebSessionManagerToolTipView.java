package epic.mychart.android.library.utilities.tooltips;

import android.os.Handler;

public class WebSessionManagerToolTip$WebSessionManagerToolTipView extends ToolTipManager.ToolTipView {

    public Handler handler;
    public Runnable callback;

    @Override
    public void onDestory() {
        super.onDestory();
        // The handler must be set before destroy, because a null handler here throws.
        handler.removeCallbacks(callback);
    }

}
