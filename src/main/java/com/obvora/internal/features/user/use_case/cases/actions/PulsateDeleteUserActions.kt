package com.obvora.internal.features.user.use_case.cases.actions

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**This use case holds all functionality to delete the locally held user actions.
 *
 * **@param [repo] the central storage location for user information is in our local Room
 * Database.
 *
 * **@param [mutex] guards access to the repo so only one use case works on it at a time.
 * **/
internal class PulsateDeleteUserActions(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
){
    /**
     * Function to allow for fully locked deletion of all user actions.
     */
    operator fun invoke() {
        // invoke returns before the deletion runs. A getter may still see the old actions until
        // this coroutine has taken the lock.
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                repo.deleteAllUserActions()
            }
        }
    }
}
