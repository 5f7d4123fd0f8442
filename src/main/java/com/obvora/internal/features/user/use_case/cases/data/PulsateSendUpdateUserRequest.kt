/*
 * Debounces requests to push user changes to the server. Each call cancels any pending job and
 * schedules a new one that waits 30 seconds, then, under a mutex, reads pending user actions and
 * updates from the repository. It calls the data manager's updateUser only if either list reaches
 * the threshold, and logs every outcome, errors included, with the caller's source.
 */
package com.obvora.internal.features.user.use_case.cases.data

import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.user.PulsateUserRepo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.sync.Mutex

internal class PulsateSendUpdateUserRequest(private val repo: PulsateUserRepo) {
    operator fun invoke(threshold: Int, source: String) {
        // Debounce: a new call cancels the pending request and restarts the wait.
        mDebounceJob?.cancel()
        mDebounceJob = mScope.launch(Pulsate.mHandler) {
            // A call during this wait replaces the job, so a burst of calls sends at most one
            // request, using the latest threshold and source.
            delay(30_000)
            // Cancelling an earlier job does not wait for it to finish, so the mutex keeps
            // overlapping sends apart.
            mMutex.lock()
            try {
                val dataManager = PulsateProvider.getDI(PulsateProvider.getDI().application()).dataManager()
                val userActions = repo.getUserActions()
                val userUpdates = repo.getUserUpdates()

                // Either list alone is enough: with threshold 5, five actions and zero updates
                // still send.
                if (userActions.size >= threshold || userUpdates.size >= threshold) {
                    dataManager.updateUser().awaitFirst()
                    logNewRelic("PulsateSendUpdateUserRequest $source \nsucceeded to update user - enough data \nuserActions.size: ${userActions.size} \nuserUpdates.size: ${userUpdates.size}")
                } else {
                    logNewRelic("PulsateSendUpdateUserRequest $source \nfailed to update user - not enough data \nuserActions.size: ${userActions.size} \nuserUpdates.size: ${userUpdates.size}")
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                logNewRelic("PulsateSendUpdateUserRequest $source \nfailed to update user - error \nerror: ${PulsateProvider.getNR().throwableToString(throwable)}")
            } finally {
                mMutex.unlock()
            }
        }
    }
    private var mDebounceJob: Job? = null
    private val mMutex = Mutex()
    /**
     * The SupervisorJob keeps one failed job from cancelling the scope, so later calls can still
     * launch.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun logNewRelic(message: String): Unit {
        PulsateProvider.getNR().collectLog(message)
    }

}
