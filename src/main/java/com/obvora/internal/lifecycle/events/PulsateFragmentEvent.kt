/*
 * Represents fragment resume and pause as events carrying the Fragment, plus a payload-free
 * default.
 */
package com.obvora.internal.lifecycle.events

import androidx.fragment.app.Fragment

internal sealed class PulsateFragmentEvent {
    object OnDefault : PulsateFragmentEvent()
    data class OnFragmentResumed(val fragment: Fragment) : PulsateFragmentEvent()
    data class OnFragmentPaused(val fragment: Fragment) : PulsateFragmentEvent()
}
