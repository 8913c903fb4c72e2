package epic.mychart.android.library.prelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import epic.mychart.android.library.R;
import epic.mychart.android.library.custominterfaces.OrganizationDragListener;
import epic.mychart.android.library.customobjects.MyChartManager;

/**
 * A custom ListView that can reorder organizations through drag-and-drop.
 */
public class ReorderableOrganizationListView extends ListView {
    /**
     * Set through setOnDragListener; onTouchEvent defers to the plain ListView while this is null,
     * so no drag code runs without a listener.
     */
    private OrganizationDragListener dragListener;
    private boolean editMode;
    /**
     * Non-null only while a drag is in progress: startDrag adds it to the WindowManager and
     * stopDrag removes it and clears this field.
     */
    private ImageView dragImageView;

    private int pointerIndex;
    private int touchOffsetY;
    /**
     * Difference between the raw screen Y and the view-local Y at drag start, so local touch
     * positions can be turned into window coordinates for the floating image.
     */
    private int screenOffsetY;
    private boolean autoScrollUp = false;
    private boolean autoScrollDown = false;
    private int downPosition = INVALID_POSITION;
    private int lastPosition = 0;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Kept so the auto-scroll runnable can re-run updateDrag with the latest touch position while
     * the finger is not moving.
     */
    private MotionEvent lastEvent;

    private final Handler autoScrollHandler = new Handler();
    /**
     * Repeats every 50 ms, scrolling 20 pixels per tick, until scrollListBy fails or
     * stopAutoScroll removes the callback.
     */
    private final Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (autoScrollUp) {
                if (scrollListByOffset(-5 * 4)) {
                    updateDrag(pointerIndex, lastEvent, true);
                    autoScrollHandler.postDelayed(this, 50);
                }
            }
            else if (autoScrollDown) {
                if (scrollListByOffset(5 * 4)) {
                    updateDrag(pointerIndex, lastEvent, true);
                    autoScrollHandler.postDelayed(this, 50);
                }
            }
        }
    };

    public ReorderableOrganizationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReorderableOrganizationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!editMode || dragListener == null) {
            return super.onTouchEvent(e);
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag starts only when no pointer is being tracked; stopDrag resets
                // activePointerId to INVALID_POINTER_ID (negative).
                if (activePointerId < 0) { // Not currently tracking a pointer.
                    for (int i = 0; i < e.getPointerCount(); i++) {
                        int x = Math.round(e.getX(i));
                        int y = Math.round(e.getY(i));
                        int position = pointToPosition(x, y);
                        downPosition = position;
                        lastPosition = downPosition;
                        if (position != INVALID_POSITION) {
                            View item = getChildAt(position - getFirstVisiblePosition());
                            View draggable = item.findViewById(R.id.ListItem_Draggable);
                            // A drag starts only from the handle view or within 5 pixels to its
                            // right; touches elsewhere on the row fall through to normal ListView
                            // handling.
                            if (draggable != null && x < draggable.getRight() + 5) {
                                setLastEvent(e);
                                pointerIndex = i;
                                startDrag(i, e, item);
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the pointer that started the drag moves it; other pointers fall through to
                // super.
                for (int i = 0; i < e.getPointerCount(); i++) {
                    if (e.getPointerId(i) == activePointerId) {
                        setLastEvent(e);
                        pointerIndex = i;
                        updateDrag(i, e, false);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                for (int i = 0; i < e.getPointerCount(); i++) {
                    if (e.getPointerId(i) == activePointerId) {
                        setLastEvent(null);
                        pointerIndex = MotionEvent.INVALID_POINTER_ID;
                        stopDrag(i, e);
                        return true;
                    }
                }
                if (activePointerId >= 0) {
                    setLastEvent(null);
                    pointerIndex = MotionEvent.INVALID_POINTER_ID;
                    stopDrag(0, e);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Updates the drag view position.
     *
     * @param pointerIndex int. The pointer index to be used for determining position.
     * @param event        {@link MotionEvent}. The event to be used for determining position.
     * @param autoScroll   boolean. True if we are autoscrolling.
     */
    private void updateDrag(int pointerIndex, MotionEvent event, boolean autoScroll) {
        if (dragImageView == null || activePointerId < 0 || event == null || pointerIndex < 0) {
            return;
        }

        ViewGroup.LayoutParams lp = dragImageView.getLayoutParams();
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
        // The image keeps the same offset from the finger that the row had at touch-down,
        // converted to screen coordinates by screenOffsetY.
        int currentY = Math.round(event.getY(pointerIndex)) - touchOffsetY + screenOffsetY;
        wlp.x = 0;
        wlp.y = currentY;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(dragImageView, wlp);

        int position = findDropPosition(pointerIndex, event);
        if (position != INVALID_POSITION) {
            dragListener.onDragTo(position);
        }

        // Auto-scroll ticks pass true so they cannot restart or stop themselves; only real touch
        // moves change the scroll direction.
        if (!autoScroll) {
            float currentYOfScreen = event.getY(pointerIndex);
            // The top and bottom fifths of the list are the hot zones: on an 800-pixel list, Y
            // below 160 scrolls up and above 640 scrolls down.
            if (currentYOfScreen < this.getHeight() / 5) {
                startAutoScrollUp();
            }
            else if (currentYOfScreen > this.getHeight() * 4 / 5) {
                startAutoScrollDown();
            }
            else {
                stopAutoScroll();
            }
        }
    }

    /**
     * Finds the correct drop position for the given event.
     *
     * @param pointerIndex int. The pointer index to be used for determining position.
     * @param event        {@link MotionEvent}. The event to be used for determining position.
     * @return int. The drop position for the given event.
     */
    private int findDropPosition(int pointerIndex, MotionEvent event) {
        int x = Math.round(event.getX(pointerIndex));
        int y = Math.round(event.getY(pointerIndex));

        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            // Dragging above or below the list clamps to the first or last visible row instead of
            // yielding INVALID_POSITION.
            if (y <= 0) {
                position = getFirstVisiblePosition();
            }
            else if (y >= this.getHeight()) {
                position = getLastVisiblePosition();
            }
            else {
                // Retries 2 pixels higher to catch a point that lands on a divider between rows,
                // then falls back to the last good position.
                position = pointToPosition(x, y - 2);
                if (position == INVALID_POSITION) {
                    position = lastPosition >= 0 ? lastPosition : position;
                }
            }
        }

        if (MyChartManager.isBrandedApp()
                && position == 0) {
            position = 1; // In branded apps nothing is dropped at position 0.
        }
        int footer = getFooterViewsCount();
        // A drop onto the first footer is moved back by the footer count, so an item is never
        // placed among the footers.
        if (position == getCount() - footer) {
            position -= footer;
        }
        lastPosition = position;
        return position;
    }

    /**
     * Stops the drag reorder of the given pointer's event, and removes the dragging view.
     *
     * @param pointerIndex int. The pointer index for which the drag event will be stopped.
     * @param event        {@link MotionEvent}. The event to be stopped.
     */
    private void stopDrag(int pointerIndex, MotionEvent event) {
        stopAutoScroll();

        if (dragImageView != null) {
            // Makes the row hidden by startDrag visible again; it is looked up from lastPosition,
            // so it must run before findDropPosition overwrites that field.
            int item = lastPosition - getFirstVisiblePosition();
            View v = getChildAt(item);
            // When the computed child is the first one and already visible, the hidden row is
            // taken to be the next child.
            if (item == 0 && v.getVisibility() == View.VISIBLE) {
                v = getChildAt(1);
            }
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }

            int position = findDropPosition(pointerIndex, event);
            // Reset after the drop position is read so the next drag does not fall back to this
            // drag's position.
            lastPosition = 0;
            if (position != INVALID_POSITION) {
                dragListener.onDrop(downPosition, position);
            }
            dragImageView.setVisibility(View.GONE);
            dragImageView.setImageBitmap(null);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(dragImageView);
            dragImageView = null;
        }
        activePointerId = MotionEvent.INVALID_POINTER_ID;
    }

    /**
     * Starts the dragging drawable.
     *
     * @param pointerIndex int. The pointer index for which a dragging view will be created.
     * @param event        {@link MotionEvent}. The event to be used for determining the starting position.
     * @param v            View. The view that the dragging drawable will be a bitmap of.
     */
    private void startDrag(int pointerIndex, MotionEvent event, View v) {
        if (v == null || !dragListener.onStartDrag(downPosition)) {
            return;
        }

        touchOffsetY = Math.round(event.getY(pointerIndex)) - v.getTop();
        screenOffsetY = Math.round(event.getRawY() - event.getY(pointerIndex));
        // Tracks the pointer id at index 0, not pointerIndex; ACTION_MOVE and ACTION_UP match
        // against this id.
        activePointerId = event.getPointerId(0);

        // The row's drawing cache supplies the bitmap for the floating image; the row is then
        // hidden so only the floating copy is seen.
        v.setDrawingCacheEnabled(true);
        v.setVisibility(View.INVISIBLE);

        Bitmap bitmap = v.getDrawingCache();

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = Math.round(event.getY()) - touchOffsetY + screenOffsetY;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_TOUCHABLE lets touches pass through the floating image to this list, which
        // keeps receiving the move events.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        Context context = getContext();
        dragImageView = new ImageView(context);
        dragImageView.setImageBitmap(bitmap);
        dragImageView.setImageAlpha(192);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(dragImageView, params);
        // Places the image and reports the first drag position at once, without waiting for a move
        // event.
        updateDrag(0, event, false);
    }

    /**
     * Starts the auto scrolling for dragging.
     */
    private void startAutoScrollDown() {
        if (autoScrollUp) {
            stopAutoScroll();
        }
        if (!autoScrollDown) {
            autoScrollDown = true;
            autoScrollUp = false;
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            // An initial 30-pixel jump now, then repeated scrolling after a 500 ms delay.
            autoScrollHandler.postDelayed(autoScrollRunnable, 500);
            scrollListByOffset(5 * 6);
        }
    }

    /**
     * Starts the auto scrolling for dragging.
     */
    private void startAutoScrollUp() {
        if (autoScrollDown) {
            stopAutoScroll();
        }
        if (!autoScrollUp) {
            autoScrollUp = true;
            autoScrollDown = false;
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            autoScrollHandler.postDelayed(autoScrollRunnable, 500);
            scrollListByOffset(-5 * 6);
        }
    }

    /**
     * Stops the auto scrolling.
     */
    private void stopAutoScroll() {
        autoScrollUp = false;
        autoScrollDown = false;
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
    }

    private void setLastEvent(MotionEvent e) {
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = e == null ? null : MotionEvent.obtain(e);
    }

    /**
     * Scrolls list up or down as necessary.
     *
     * @param y The distance to scroll.
     * @return true if scrolled.
     */
    private boolean scrollListByOffset(int y) {
        // Scrolls by re-anchoring the second visible child with a shifted top; returns false when
        // fewer than two children exist, which ends auto-scrolling.
        boolean updated = false;
        final int first = getFirstVisiblePosition();
        View v = getChildAt(1);
        if (v != null) {
            final int top = v.getTop();
            setSelectionFromTop(first + 1, top - y);
            updated = true;
        }
        return updated;
    }

    /**
     * @param editMode boolean. True if in edit mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * @param listener {@link OrganizationDragListener}. The listener which responds to drag start and stop.
     */
    public void setOnDragListener(OrganizationDragListener listener) {
        dragListener = listener;
    }
}
