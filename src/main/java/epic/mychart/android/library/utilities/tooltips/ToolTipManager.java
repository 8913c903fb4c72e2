/*
 * Keeps one shared instance that holds tooltip visibility flags and the last dragged position for
 * each tooltip view class. ToolTipView subclasses are draggable overlays: each move records the
 * new position, and inflating the layout or resuming restores it, so a tooltip of the same class
 * reappears where it was last left.
 */
package epic.mychart.android.library.utilities.tooltips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;

public class ToolTipManager {
    public static ToolTipManager sharedInstance = new ToolTipManager();
    /**
     * One flag per entry of getDisplayNames, by the same index; any index other than 0 throws.
     */
    public boolean[] visibilityFlags = { false };
    /**
     * Keyed by concrete class, so every instance of a subclass shares one position.
     */
    public HashMap<Class<? extends ToolTipView>, Point> toolTipPositions = new HashMap<>();

    public static ToolTipManager getInstance() {
        return sharedInstance;
    }

    public static boolean[] getVisibilityFlags() {
        return sharedInstance.visibilityFlags;
    }

    public static void setVisibility(int index, boolean visible) {
        sharedInstance.visibilityFlags[index] = visible;
    }

    public static CharSequence[] getDisplayNames() {
        return new CharSequence[] { "Web Session Manager" };
    }

    public static void init(Activity activity) {
    }

    public static abstract class ToolTipView extends FrameLayout implements LifecycleObserver {

        public float offsetX;
        public float offsetY;

        public void setLayout(int id) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflated = inflater.inflate(id, null, false);
            // Position is restored only after the content is added.
            addView(inflated, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            restorePosition();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void startCamera() {
            restorePosition();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestory() {

        }

        public final void restorePosition() {
            Point point = ToolTipManager.getInstance().toolTipPositions.get(getClass());
            if (point != null) {
                moveTo(point.x, point.y);
            }
        }

        public final void moveTo(float x, float y) {
            // Duration 0 moves the view at once to absolute x and y within its parent.
            animate().x(x).y(y).setDuration(0).start();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stores the gap between the finger and the view's corner; for example, x 100
                    // and raw x 130 give -30, so moving to raw x 200 places the view at 170.
                    offsetX = getX() - event.getRawX();
                    offsetY = getY() - event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float x = event.getRawX() + offsetX;
                    float y = event.getRawY() + offsetY;
                    moveTo(x, y);
                    ToolTipManager.getInstance().toolTipPositions.remove(getClass());
                    // Stored as int, so fractional positions are truncated.
                    ToolTipManager.getInstance().toolTipPositions.put(getClass(), new Point((int) x, (int) y));
                    break;
                }
                default: {
                    // Other actions, such as up or cancel, are not consumed.
                    return false;
                }
            }
            return true;
        }

        protected ToolTipView(Context context) {
            super(context);
        }
    }

}
