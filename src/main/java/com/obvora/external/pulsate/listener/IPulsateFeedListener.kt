/*
 * Notifies the host when the feed closes; the default helper posts that callback onto the main
 * thread.
 */
package com.obvora.external.pulsate.listener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface IPulsateFeedListener {

    fun onFeedClose()

    fun onFeedCloseMainThread() {
        CoroutineScope(Dispatchers.Main).launch { onFeedClose() }
    }

}
