/*
 * Stand-in for the host app's UI library (com.q2.q2_ui_components), which can't be had here: only the members the
 * cheque-capture module calls. The host's theme is a plain pair of button colours.
 */
package com.q2.q2_ui_components.theme

import android.content.Context
import android.graphics.Color
import android.widget.Button

object Theme {

    class ThemeColors(
        val buttonColor: String,
        val buttonTextColor: String,
        val submitButtonColor: String,
        val submitButtonTextColor: String,
    )

    fun getThemeColors(context: Context) = ThemeColors("#FFFFFF", "#1565C0", "#1565C0", "#FFFFFF")

    fun themeNormalButton(context: Context, colors: ThemeColors, button: Button) {
        button.setBackgroundColor(Color.parseColor(colors.buttonColor))
    }

    fun themeSubmitButton(context: Context, colors: ThemeColors, button: Button) {
        button.setBackgroundColor(Color.parseColor(colors.submitButtonColor))
    }
}
