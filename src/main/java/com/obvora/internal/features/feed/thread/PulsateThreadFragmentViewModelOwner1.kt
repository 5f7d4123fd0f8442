/*
 * Function that returns the given fragment itself, so the fragment serves as the view model owner.
 */
package com.obvora.internal.features.feed.thread

import androidx.fragment.app.Fragment

class PulsateThreadFragmentViewModelOwner1(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke (): Fragment = fragment
}
