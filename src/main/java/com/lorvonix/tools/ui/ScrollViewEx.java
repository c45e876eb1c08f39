/*
 * Extends ScrollView to forward each scroll-position change to one optional listener, after the
 * base class has handled it. The view passes itself along, so one listener can serve several views
 * and tell them apart.
 */
package com.lorvonix.tools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scroll changes to a listener. */
public class ScrollViewEx extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds one listener at a time: setting another replaces it, and setting null turns forwarding
     * off.
     */
    private ScrollViewListener scrollViewListener;

    /**
     * Only the two-argument constructor exists, which is the one layout inflation uses.
     */
    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
