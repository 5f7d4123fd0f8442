package com.obvora.internal.features.user.use_case.cases.actions

import com.obvora.internal.Pulsate
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.user.PulsateUserRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**This use case holds all functionality to get the locally held user actions.
 *
 * **@param [repo] the central storage location for user information is in our local Room
 * Database.
 *
 * **@param [mutex] guards access to the repo so only one use case works on it at a time.
 * **/
internal class PulsateGetUserActions(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
){
    /**
     * Function to allow for fully locked reading of all user actions. returns a list of
     * [PulsateUserActionBody] internal objects
     */
    suspend operator fun invoke(): List<PulsateUserActionBody> = scope.async(Pulsate.mHandler) {
        // Taking the shared lock keeps this read from interleaving with a concurrent delete on the
        // same repo. Mutex is not reentrant, so nothing inside may wait on this lock again.
        mutex.withLock {
            repo.getUserActions()
        }
    }.await()

}
