/*
 * A ScrollView that reports every scroll change to at most one listener, passing itself and the
 * new and old offsets, after the framework's own handling has run. Setting a listener replaces the
 * one before, so only the most recent caller hears about scrolling.
 */
package com.pelvavio.rupro;

import android.content.Context;
import android.widget.ScrollView;

// ScrollView, сообщающий о прокрутке слушателю (подгрузка списков)
public class ScrollViewEx extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewEx scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener = null;

    public ScrollViewEx(Context context) {
        super(context);
    }

    // null detaches the listener
    public void setOnScrollChanged(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
