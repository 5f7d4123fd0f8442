package com.obvora.internal.view;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming less than a second after the last one it passed on,
 * and hands on the view with its tag as a label ("" without a tag).
 */
public abstract class PulsateOnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    private long mLastClickTime = -MIN_CLICK_INTERVAL_MS;

    public abstract void onSingleClick(View view, String label);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        Object tag = view.getTag();
        onSingleClick(view, tag == null ? "" : tag.toString());
    }
}
