package com.obvora.internal.features.feed.thread.model

import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

/**
 * What the thread screen shows: the loaded messages, or the error that stopped them.
 */
internal data class PulsateThreadState(val mGetMessage: PulsateGetMessage?, val mError: Throwable?)
