/*
 * Two view checks run under Robolectric with the inbox theme applied through a theme wrapper. The
 * single-click listener counts a click only outside a one-second window measured on the shadowed
 * system clock. The floating button's enabled flag overrides both visibility and show().
 */
package com.obvora.internal.view

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.obvora.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PulsateInboxViewsTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.PulsateInboxTheme)

    @Test
    fun aSecondClickWithinASecondIsDropped() {
        var clicks = 0
        val view = View(context)
        view.setOnClickListener(object : PulsateOnSingleClickListener() {
            override fun onSingleClick(view: View?, label: String?) {
                clicks++
            }
        })
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // Advancing the shadowed clock by 1.1 s moves past the one-second window, so the third
        // click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun aDisabledNewThreadButtonStaysGone() {
        val button = PulsateFloatingActionButton(context)
        button.setButtonEnabled(false)
        button.visibility = View.VISIBLE
        // show() on a disabled button still leaves it GONE; only enabling it makes it VISIBLE
        // again.
        button.show()
        assertEquals(View.GONE, button.visibility)
        button.setButtonEnabled(true)
        assertEquals(View.VISIBLE, button.visibility)
    }
}
