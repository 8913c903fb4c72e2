/*
 * Turns taps, long presses and double taps on a RecyclerView's items into ItemClickListener calls
 * with the item's view and position.
 */
package epic.mychart.android.library.customobjects;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import epic.mychart.android.library.custominterfaces.ItemClickListener;

public class RecyclerItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private final GestureDetector gestureDetector;

    /**
     * The gesture detector only watches the touch events that onInterceptTouchEvent passes it, and
     * each of its callbacks looks up the item under that event's coordinates.
     */
    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // onSingleTapConfirmed fires only once the detector knows no second tap follows. A
            // double tap therefore reports onItemDoubleClick alone, without an item click as well.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap on empty space, or between items, finds no child, so the listener is not
                // called.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition may return RecyclerView.NO_POSITION (-1) for a child
                    // whose adapter position is not known; the listener gets that value unchanged.
                    listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return child != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onItemDoubleClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return child != null;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Returning false never intercepts, so the RecyclerView's scrolling and the children's own
        // touch handling carry on as usual.
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
