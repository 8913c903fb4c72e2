/*
 * A ViewPager whose swiping can be locked (while a page's web view is zoomed).
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockingViewPager extends ViewPager {
    private boolean locked;

    public LockingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, it neither intercepts nor handles touches, so swipes go to the child and
        // the pages never turn; unlocked, it behaves as a plain ViewPager.
        return !locked && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also returns false while locked, so a drag that reaches the pager itself cannot move the
        // pages either.
        return !locked && super.onTouchEvent(event);
    }
}
