/*
 * Supplies CreationExtras for a view model request, preferring the optional producer's non-null
 * result over the host activity's default extras.
 */
package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PulsateThreadFragmentActivityCreationExtras2(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke (): CreationExtras {
        val factoryExtras = extrasProducer?.invoke()
        if (factoryExtras != null) return factoryExtras
        // Throws if the fragment has no activity yet.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
