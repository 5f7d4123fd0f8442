/*
 * Wraps the data manager's thread requests so that callers only pass an RxJava Observer, which
 * receives the result of each request. The boolean first argument chooses between talk threads
 * (true) and card threads (false). The download methods skip the request when the guid is null,
 * empty or "-1"; the callback then gets no events at all, not even an error. The create and send
 * methods use !!, so a null argument throws a NullPointerException before any request is made.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import io.reactivex.rxjava3.core.Observer

internal object PulsateThreadUtils {

    fun downloadAllMessage(guid: String?, callback: Observer<PulsateGetMessage>) {
        if (!guid.isNullOrEmpty() && guid != "-1") {
            PulsateProvider
                .getDI()
                .dataManager()
                .getThreadMessages(true, guid)
                .subscribe(callback)
        }
    }

    fun downloadAllMessageCard(guid: String?, callback: Observer<PulsateGetMessage>) {
        if (!guid.isNullOrEmpty() && guid != "-1") {
            PulsateProvider
                .getDI()
                .dataManager()
                .getThreadMessages(false, guid)
                .subscribe(callback)
        }
    }

    /**
     * The parameters arrive as message, subject, category, but sendNewThread takes them in the
     * order category, subject, message.
     */
    fun createNewThread(message: String?, subject: String?, category: String?, callback: Observer<PulsateCreateThread>) {
        PulsateProvider
            .getDI()
            .dataManager()
            .sendNewThread(category!!, subject!!, message!!)
            .subscribe(callback)
    }

    fun sendMessage(guid: String?, message: String?, callback: Observer<PulsateMessage>) {
        PulsateProvider
            .getDI()
            .dataManager()
            .sendMessage(true, guid!!, message!!)
            .subscribe(callback)
    }

    fun sendMessageForCard(guid: String?, message: String?, callback: Observer<PulsateMessage>) {
        PulsateProvider
            .getDI()
            .dataManager()
            .sendMessage(false, guid!!, message!!)
            .subscribe(callback)
    }
}
