/*
 * Stand-in for the host app's UI library (com.q2.q2_ui_components), which can't be had here: only the members the
 * cheque-capture module calls.
 */
package com.q2.q2_ui_components.utils

import android.graphics.Color

object ColorParser {
    fun getColorFromColorString(color: String): Int = Color.parseColor(color)
}
