/*
 * Holds the state of one message thread: it loads the thread's messages, sends replies and creates
 * new threads, and publishes the results through LiveData. A load goes from getMessages or
 * refreshMessages to downloadMessages, then through PulsateThreadUtils to an observer. On success
 * the observer caches the response as JSON and updates the thread state. On failure it reads the
 * cached copy back instead. The refreshing and sending flags block each other, so only one load or
 * send runs at a time. sendMessage appends to the loaded state, so a load must succeed first.
 * Subscriptions are collected and disposed in onCleared.
 */
package com.obvora.internal.features.feed.thread.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateLiveEvent
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemTalk
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.features.feed.thread.PulsateThreadUtils
import com.obvora.internal.util.PulsateUtils
import androidx.core.util.Pair
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList

internal class PulsateThreadViewModel : ViewModel() {


    private val mPulsateDataManager: PulsateDataManager = PulsateProvider.getDI().dataManager()

    private val mIsRefreshingLiveData = MutableLiveData<Boolean>()
    private val mIsSendingLiveData = MutableLiveData<Boolean>()

    private val mWasSendSuccessLiveEvent = PulsateLiveEvent<Pair<Boolean, String>>()
    /**
     * This is the same object as the event above, held under the MutableLiveData type so that the
     * getter below can expose it as plain LiveData.
     */
    private val mWasSendSuccessLiveData: MutableLiveData<Pair<Boolean, String>> = mWasSendSuccessLiveEvent

    private val mWasCreateThreadSuccessLiveEvent = PulsateLiveEvent<Boolean>()
    private val mWasCreateThreadSuccessLiveData: MutableLiveData<Boolean> = mWasCreateThreadSuccessLiveEvent

    private val mThreadStateLiveData = MutableLiveData<PulsateThreadState>()

    private val mCompositeDisposable = CompositeDisposable()
    /**
     * getMessages sets this flag, so the first load happens only once; refreshMessages ignores it.
     */
    var mDidLoadMessages = false
    /**
     * Set to true after a send, after a thread is created, or after a load while unread messages
     * exist; nothing in this class resets it.
     */
    var mShouldUpdateFeedItem = false
    internal var mPulsateThreadState: PulsateThreadState? = null
    var mFeedItem: PulsateFeedItemTalk? = null


    fun refreshMessages(feedGuid: String?, isTalk: Boolean) {
        downloadMessages(feedGuid, isTalk)
    }


    fun getMessages(feedGuid: String?, isTalk: Boolean) {
        if (mDidLoadMessages) return
        mDidLoadMessages = true
        downloadMessages(feedGuid, isTalk)
    }

    private fun downloadMessages(feedGuid: String?, isTalk: Boolean) {
        // A call made while a refresh or a send is in progress is dropped, not queued.
        if (mIsRefreshingLiveData.value == true) return
        if (mIsSendingLiveData.value == true) return
        // The refreshing flag is set only after this check passes. If the guid were invalid, the
        // utils call would skip the request, nothing would clear the flag, and every later load
        // would be blocked.
        if (!feedGuid.isNullOrEmpty() && feedGuid != "-1") {
            mIsRefreshingLiveData.value = true

            val callback = object : Observer<PulsateGetMessage> {
                override fun onSubscribe(d: Disposable) {
                    this@PulsateThreadViewModel.mCompositeDisposable.add(d)
                }

                override fun onNext(response: PulsateGetMessage) {
                    // The flag is cleared here and in onError; onComplete does nothing, so these
                    // are the only places that reset it.
                    mIsRefreshingLiveData.value = false

                    // The cache entry is keyed by feedGuid, and the onError path below reads it
                    // back.
                    mPulsateDataManager.insertMessages(
                        feedGuid,
                        PulsateUtils.getGson().toJson(response.asDTOModel())
                    )

                    mPulsateThreadState = PulsateThreadState(response, null)
                    mThreadStateLiveData.value = mPulsateThreadState

                    // mFeedItem must be set before a load succeeds, or this throws a
                    // NullPointerException.
                    if (mFeedItem!!.userMessagesUnread != 0) {
                        mShouldUpdateFeedItem = true
                    }
                }

                override fun onError(e: Throwable) {
                    mIsRefreshingLiveData.value = false

                    // Fall back to the locally stored messages of this thread
                    mPulsateDataManager.getMessages(feedGuid)
                        .subscribe(object : SingleObserver<PulsateMessagesDBO> {
                            override fun onSubscribe(d: Disposable) {
                                mCompositeDisposable.add(d)
                            }

                            override fun onSuccess(t: PulsateMessagesDBO) {
                                // Gson returns null for null or empty JSON. In that case an empty
                                // message list for this guid is used, so the UI still receives a
                                // state.
                                val response = PulsateUtils.getGson().fromJson(
                                    t.messagesJSON,
                                    PulsateGetMessageDTO::class.java
                                ) ?: PulsateGetMessageDTO(
                                    ArrayList(),
                                    "", feedGuid, 0
                                )
                                mPulsateThreadState =
                                    PulsateThreadState(response.asDomainModel(), null)
                                mThreadStateLiveData.value = mPulsateThreadState
                            }

                            // A failed cache read is only reported; the thread state and the UI
                            // stay unchanged.
                            override fun onError(e: Throwable) {
                                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(e)
                            }
                        })
                }

                override fun onComplete() {}
            }

            if (isTalk)
                PulsateThreadUtils.downloadAllMessage(feedGuid, callback)
            else
                PulsateThreadUtils.downloadAllMessageCard(feedGuid, callback)
        }
    }

    fun sendMessage(feedGuid: String?, message: String, isTalk: Boolean) {
        if (mIsRefreshingLiveData.value == true) return
        if (mIsSendingLiveData.value == true) return

        // An invalid guid or a blank message is reported as a failure with empty text, and no
        // request is sent.
        if (feedGuid.isNullOrEmpty() || feedGuid == "-1") {
            mWasSendSuccessLiveEvent.setValue(Pair(false, ""))
            return
        }

        // Trimming every character up to ' ' also removes tabs and newlines, so "  \n" counts as
        // empty.
        if (message.trim { it <= ' ' }.isEmpty()) {
            mWasSendSuccessLiveEvent.setValue(Pair(false, ""))
            return
        }

        mIsSendingLiveData.value = true

        val callback = object : Observer<PulsateMessage> {
            override fun onSubscribe(d: Disposable) {
                this@PulsateThreadViewModel.mCompositeDisposable.add(d)
            }

            override fun onNext(response: PulsateMessage) {

                mShouldUpdateFeedItem = true

                mIsSendingLiveData.value = false
                mWasSendSuccessLiveEvent.setValue(Pair(true, ""))
                // This appends to the state object already loaded, which throws if no load has
                // succeeded yet. The same object is then published again.
                mPulsateThreadState!!.mGetMessage!!.messages.add(response)
                mThreadStateLiveData.value = mPulsateThreadState
            }

            override fun onError(e: Throwable) {
                mIsSendingLiveData.value = false
                // A failed request carries the unsent text in the second field, while validation
                // failures carry an empty string.
                mWasSendSuccessLiveEvent.setValue(Pair(false, message))
            }

            override fun onComplete() {}
        }

        if (isTalk)
            PulsateThreadUtils.sendMessage(feedGuid, message, callback)
        else
            PulsateThreadUtils.sendMessageForCard(feedGuid, message, callback)
    }

    /**
     * Unlike sendMessage, this method does not check the refreshing or sending flags, so it can
     * overlap another request.
     */
    fun createThread(message: String, subject: String, category: String) {
        if (message.trim { it <= ' ' }.isEmpty()) {
            mWasCreateThreadSuccessLiveEvent.setValue(false)
            return
        }

        if (subject.trim { it <= ' ' }.isEmpty()) {
            mWasCreateThreadSuccessLiveEvent.setValue(false)
            return
        }

        if (category.trim { it <= ' ' }.isEmpty()) {
            mWasCreateThreadSuccessLiveEvent.setValue(false)
            return
        }

        mIsSendingLiveData.value = true

        PulsateThreadUtils.createNewThread(message, subject, category, object :
        Observer<PulsateCreateThread> {
        override fun onSubscribe(d: Disposable) {
            this@PulsateThreadViewModel.mCompositeDisposable.add(d)
        }

        override fun onNext(response: PulsateCreateThread) {
            mShouldUpdateFeedItem = true

            // The new thread is represented by an empty feed item that holds only the server's
            // guid.
            mFeedItem = PulsateFeedItemTalk.createEmptySelf().also {
                it.guid = response.guid
            }

            mIsSendingLiveData.value = false
            mWasCreateThreadSuccessLiveEvent.setValue(true)
        }

        override fun onError(e: Throwable) {
            mIsSendingLiveData.value = false
            mWasCreateThreadSuccessLiveEvent.setValue(false)
        }

        override fun onComplete() {}
    })
    }

    val threadStateLiveData: LiveData<PulsateThreadState>
        get() = mThreadStateLiveData

    fun isRefreshingLiveData(): LiveData<Boolean> = mIsRefreshingLiveData

    fun isSendingLiveData(): LiveData<Boolean> = mIsSendingLiveData

    val wasSendSuccessLiveData: LiveData<Pair<Boolean, String>>
        get() = mWasSendSuccessLiveData

    val wasCreateThreadSuccessLiveData: LiveData<Boolean>
        get() = mWasCreateThreadSuccessLiveData


    public override fun onCleared() {
        super.onCleared()
        // clear() disposes every collected subscription, so no callback touches LiveData after the
        // ViewModel is gone.
        mCompositeDisposable.clear()
    }

}
