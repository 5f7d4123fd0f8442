/*
 * Signals an unauthorized action; the default helper launches it on the main dispatcher and
 * returns before the callback runs.
 */
package com.obvora.external.pulsate.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface IPulsateUserUnauthorizedListener {

    fun onUnauthorizedAction()

    fun onUnauthorizedActionMainThread() {
        CoroutineScope(Dispatchers.Main).launch { onUnauthorizedAction() }
    }
}
