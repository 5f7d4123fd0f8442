/*
 * Stand-in for the host app's UI library (com.q2.q2_ui_components), which can't be had here: only the members the
 * cheque-capture module calls. The host applies its chosen language; here the system's stays.
 */
package com.q2.q2_ui_components.utils

import android.app.Activity

object Strings {
    fun getLanguageAndApply(activity: Activity) {
    }
}
