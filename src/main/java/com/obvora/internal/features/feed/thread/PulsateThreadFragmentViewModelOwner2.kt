/*
 * Forwards to the supplied owner producer on every invoke, adding no caching or checks of its own.
 */
package com.obvora.internal.features.feed.thread

import androidx.lifecycle.ViewModelStoreOwner

class PulsateThreadFragmentViewModelOwner2(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke (): ViewModelStoreOwner = ownerProducer()
}
