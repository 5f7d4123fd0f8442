package com.obvora.internal.lifecycle.events

import androidx.fragment.app.o_2

internal sealed class PulsateFragmentEvent {
    /**
     * Plain object, so its toString is not the bare name.
     */
    object OnDefault : PulsateFragmentEvent()
    data class OnFragmentResumed(val fragment: o_2) : PulsateFragmentEvent()
    data class OnFragmentPaused(val fragment: o_2) : PulsateFragmentEvent()
}
