package com.obvora.internal.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The inbox's new-thread button. Once switched off with setButtonEnabled(false) it stays gone,
 * whatever later show() or visibility calls the scrolling and refreshing code makes.
 */
class PulsateFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle
) : FloatingActionButton(context, attrs, defStyleAttr) {

    // Read from setVisibility, which the superclass constructors may call before this class is
    // initialised: false there means "enabled".
    private var mButtonDisabled = false

    fun setButtonEnabled(isEnabled: Boolean) {
        mButtonDisabled = !isEnabled
        this.isEnabled = isEnabled
        super.setVisibility(if (isEnabled) VISIBLE else GONE)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(if (mButtonDisabled) GONE else visibility)
    }

    override fun show() {
        if (!mButtonDisabled) super.show()
    }
}
