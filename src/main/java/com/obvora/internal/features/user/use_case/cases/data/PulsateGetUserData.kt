package com.obvora.internal.features.user.use_case.cases.data

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex

internal class PulsateGetUserData(
    private val repo: PulsateUserRepo,
    private val userDataMutex: Mutex,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke(): PulsateUserDataDBO {
        // Runs in the injected scope, not the caller's; await suspends the caller until the read
        // under the lock finishes.
        return scope.async(Pulsate.mHandler) {
            // Use a mutex to prevent multiple updates running at the same time.
            userDataMutex.lock()
            try {
                // Use the current user alias to get user data. if there is no current user alias, create a new one.
                val currentUserAlias = repo.getActiveUserAlias() ?: PulsateCurrentUserDBO().apply { repo.setActiveUserAlias(this) }
                repo.getUserData(currentUserAlias)
            } finally {
                // Release the mutex so other updates can run after this one is finished.
                userDataMutex.unlock()
            }
        }.await()
    }

}
