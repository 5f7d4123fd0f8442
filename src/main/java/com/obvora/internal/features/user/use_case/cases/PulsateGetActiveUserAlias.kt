package com.obvora.internal.features.user.use_case.cases

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**This use case holds all functionality to get the locally held user alias.
 *
 * **@param [repo] the central storage location for user information is in our local Room
 * Database.
 *
 * **@param [mutex] guards access to the repo so only one use case works on it at a time.
 * **/
internal class PulsateGetActiveUserAlias(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
){
    /**
     * Get the currently stored user alias. If none is stored yet, a default one is created,
     * stored and returned.
     *
     * **@return [PulsateCurrentUserDBO] a room table type object used for local storage*/
    suspend operator fun invoke():PulsateCurrentUserDBO = scope.async(Pulsate.mHandler) {
        // The lock covers both the read and the default insert, so two concurrent callers cannot
        // each create and store a different default alias.
        mutex.withLock {
            // When no alias is stored, the default object is saved before it is returned, so later
            // calls get the same alias.
            repo.getActiveUserAlias()?:PulsateCurrentUserDBO().also {
                repo.setActiveUserAlias(it)
            }
        }
    }.await()
}
