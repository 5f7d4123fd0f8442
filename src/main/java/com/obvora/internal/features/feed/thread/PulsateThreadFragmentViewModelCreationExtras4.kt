/*
 * Picks CreationExtras for a view model lookup: a non-null result from the optional producer
 * first, then the lazily resolved owner's defaults, then empty extras.
 */
package com.obvora.internal.features.feed.thread

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PulsateThreadFragmentViewModelCreationExtras4(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras  {
        val factoryExtras = extrasProducer?.invoke()
        if (factoryExtras != null) return factoryExtras
        val owner = ownerDelegate.value
        // Owners without a default factory, such as a plain ViewModelStoreOwner, give
        // CreationExtras.Empty.
        return when (owner) {
            is HasDefaultViewModelProviderFactory ->
                owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
