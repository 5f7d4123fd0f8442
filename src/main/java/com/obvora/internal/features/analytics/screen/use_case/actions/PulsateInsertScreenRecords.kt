/*
 * Suspend action, called like a function, that stores a single screen record through the
 * repository.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO

internal class PulsateInsertScreenRecords(private val repo: PulsateScreenRecordRepo) {
    /**
     * Passes the record straight through with no checks, so each call stores exactly one record.
     */
    suspend operator fun invoke(screenRecord: PulsateScreenRecordDBO){
        repo.insertScreenRecord(screenRecord)
    }
}
