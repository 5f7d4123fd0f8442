/*
 * Hands out the host activity's default ViewModelProvider.Factory each time it is invoked, and
 * throws when the fragment is detached.
 */
package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment

class PulsateThreadFragmentActivityViewModelFactory6(private val fragment: Fragment) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke (): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
