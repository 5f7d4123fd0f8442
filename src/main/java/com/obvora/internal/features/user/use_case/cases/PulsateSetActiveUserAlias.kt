package com.obvora.internal.features.user.use_case.cases

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**This use case holds all functionality to set the locally held user alias.
 *
 * **@param [repo] the central storage location for user information is in our local Room
 * Database.
 *
 * **@param [mutex] guards access to the repo so only one use case works on it at a time.
 * **/
internal class PulsateSetActiveUserAlias(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
){
    /**
     * Store a new [PulsateCurrentUserDBO] holding the given user alias value.
     */
    operator fun invoke(alias:String): Job {
        // invoke returns before the write runs, so a read made right after is not guaranteed to
        // see the new alias unless the caller joins the returned Job.
        return scope.launch(Pulsate.mHandler){
            mutex.withLock {
                // This replaces the stored alias. All other fields take the PulsateCurrentUserDBO
                // defaults.
                repo.setActiveUserAlias(PulsateCurrentUserDBO(alias = alias))
            }
        }
    }

}
