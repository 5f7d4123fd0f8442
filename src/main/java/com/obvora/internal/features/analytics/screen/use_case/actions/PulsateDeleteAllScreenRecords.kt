/*
 * Suspend action, called like a function, that clears screen records through the repository's bulk
 * delete.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo

internal class PulsateDeleteAllScreenRecords(private val repo: PulsateScreenRecordRepo) {
    suspend operator fun invoke(){
        repo.deleteAllScreenRecords()
    }
}
