/*
 * Asks the repository to delete all user updates. This runs in a coroutine launched on the given
 * scope while holding the injected mutex, so it cannot interleave with other holders of that lock.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PulsateDeleteUserUpdates(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    /**
     * Returns at once, without waiting for the delete to finish.
     */
    operator fun invoke() {
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                repo.deleteAllUserUpdates()
            }
        }
    }
}
