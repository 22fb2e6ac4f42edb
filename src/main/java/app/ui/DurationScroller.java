/*
 * Scroller that always scrolls for its own duration field, ignoring any duration a caller passes
 * in.
 */
package app.ui;

import android.content.Context;
import android.widget.Scroller;

/**
 * 以固定时长滚动的Scroller
 */
public class DurationScroller extends Scroller {
    /**
     * In milliseconds; setDuration changes it for the next startScroll call.
     */
    public int duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped, so a view that computes its own scroll time
        // still gets this.duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
