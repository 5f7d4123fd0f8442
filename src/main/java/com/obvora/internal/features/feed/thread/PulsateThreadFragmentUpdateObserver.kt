/*
 * RxJava observer of fetched messages that ties its subscription to the fragment's composite
 * disposable and refreshes the thread for each message.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.data.model.feed.messages.PulsateGetMessage

internal class PulsateThreadFragmentUpdateObserver(private val fragment: com.obvora.internal.features.feed.thread.PulsateThreadFragment) :
    io.reactivex.rxjava3.core.Observer<PulsateGetMessage> {
    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
        // Adding the subscription lets the fragment dispose it together with its other
        // subscriptions.
        fragment.mCompositeDisposable.add(d)
    }

    override fun onNext(pulsateGetMessage: PulsateGetMessage) {
        // Set before refreshThread runs, so the flag is already true during that refresh.
        fragment.mThreadViewModel.mShouldUpdateFeedItem = true
        fragment.refreshThread(pulsateGetMessage)
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
