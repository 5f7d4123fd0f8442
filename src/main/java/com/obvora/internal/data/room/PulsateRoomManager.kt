/*
 * Connects coroutine-based feed and user lookups to RxJava Singles, storing and reading feed
 * messages under the active user's alias, and can compact the database with VACUUM. Reads and
 * writes both look up the alias first and then flatMap into the matching repository call.
 * getMessages returns an unsubscribed Single, so the caller chooses threads and handles errors.
 * insertMessages subscribes by itself and sends failures to caughtException.
 */
package com.obvora.internal.data.room

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO
import com.obvora.internal.features.user.use_case.PulsateUserUseCases

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.rx3.rxSingle

internal class PulsateRoomManager(
    private val mPulsateAppDatabase: PulsateAppDatabase,
    private val mPulsateFeedRepo: PulsateFeedRepo,
    private val mPulsateUserUseCases: PulsateUserUseCases
) {

    private fun getMessagesForAlias(
        pulsateGuid: String,
        alias: String
    ): Single<PulsateMessagesDBO> {
        // rxSingle starts the suspend call only when the Single is subscribed, and turns its
        // result or thrown exception into success or error.
        return rxSingle {
            mPulsateFeedRepo.getMessages(
                pulsateGuid,
                alias
            )
        }
    }

    private fun getUserAlias(): Single<PulsateCurrentUserDBO> {
        return rxSingle {
            mPulsateUserUseCases.getActiveUserAlias.invoke()
        }
    }

    private fun insertMessagesForAlias(
        pulsateGuid: String,
        alias: String,
        messagesJson: String
    ): Single<Unit> {
        return rxSingle { mPulsateFeedRepo.insertMessages(pulsateGuid, alias, messagesJson) }
    }

    fun getMessages(guid: String): Single<PulsateMessagesDBO> {
        // Messages are kept per alias, so the alias lookup must finish first; if it fails, the
        // Single errors without querying the feed.
        return getUserAlias().flatMap { pulsateCurrentUserDBO ->
            getMessagesForAlias(
                guid,
                pulsateCurrentUserDBO.alias
            )
        }
    }

    /**
     * Returns at once while the work runs on the io scheduler with the result delivered on the
     * main thread; the Disposable is not kept, so the caller cannot cancel the write.
     */
    fun insertMessages(guid: String, messages: String) {
        getUserAlias().flatMap { pulsateCurrentUserDBO ->
            insertMessagesForAlias(
                guid,
                pulsateCurrentUserDBO.alias,
                messages
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Unit> {
                override fun onSubscribe(d: Disposable) {
                    //Do nothing.
                }

                override fun onSuccess(unit: Unit) {
                    //Do nothing.
                }

                override fun onError(e: Throwable) {
                    PulsateProvider.getNR().caughtException(e)
                }
            })
    }

    fun vacuum() {
        // VACUUM yields no rows, but stepping the cursor makes the statement run, and use closes
        // the cursor afterward.
        mPulsateAppDatabase.query("VACUUM", null).use { it.moveToFirst() }
    }
}
