/*
 * Chooses the ViewModelProvider.Factory for a lookup: the lazily resolved owner's default factory
 * when it offers one, otherwise the fragment's own default factory.
 */
package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class PulsateThreadFragmentViewModelFactory5(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // The fallback keeps a factory available when the owner is only a ViewModelStoreOwner.
        if(owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory.let { return it }
        else return fragment.defaultViewModelProviderFactory
    }
}
