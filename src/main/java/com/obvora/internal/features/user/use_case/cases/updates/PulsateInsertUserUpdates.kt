/*
 * Queues a user property change for storage: each call launches a coroutine in the injected scope,
 * builds a timestamped update row while holding the shared mutex and inserts it through the
 * repository, so the call returns before the write happens.
 */
package com.obvora.internal.features.user.use_case.cases.updates

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateInsertUserUpdates(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
    ) {

    operator fun invoke(
        propertyName: String,
        updateType: String,
        propertyValue: String,
        valueType: String) {
        scope.launch(Pulsate.mHandler){
            mutex.withLock {
                // The timestamp is taken inside the lock and in whole seconds, so 12345 ms becomes
                // 12.
                val update = PulsateUserUpdateDBO(
                    key = propertyName,
                    type = updateType,
                    value = propertyValue,
                    valueType = valueType,
                    occuredAt = System.currentTimeMillis() / 1000
                )
                repo.insertUserUpdate(update)
            }
        }
    }
}
