/*
 * Collects network-state values from a flow and passes each one to the fragment's
 * onPulsateInternetStateEvent on the collecting coroutine.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.common.PulsateNetworkState

import kotlinx.coroutines.flow.FlowCollector

internal class PulsateThreadFragmentOnResumeCollector(private val fragment: PulsateThreadFragment) :
    FlowCollector<PulsateNetworkState> {

    override suspend fun emit(value: PulsateNetworkState) {
        fragment.onPulsateInternetStateEvent(value)
    }
}
