/*
 * Yields the hosting activity's ViewModelStore, so view models kept there are scoped to the
 * activity, not this fragment.
 */
package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PulsateThreadFragmentActivityViewModelStore1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke (): ViewModelStore = fragment.requireActivity().viewModelStore
}
