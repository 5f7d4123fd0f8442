/*
 * Returns the ViewModelStore of the owner held in the lazy delegate, resolving that owner when
 * invoked.
 */
package com.obvora.internal.features.feed.thread

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PulsateThreadFragmentViewModelStore3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke (): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
