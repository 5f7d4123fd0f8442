/*
 * Suspend action, called like a function, that returns the repository's stored screen records.
 */
package com.obvora.internal.features.analytics.screen.use_case.actions

import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo
import com.obvora.internal.features.analytics.screen.room.models.PulsateScreenRecordDBO

internal class PulsateGetAllScreenRecords(private val repo: PulsateScreenRecordRepo) {
    /**
     * Adds no filtering or ordering, so the list comes back exactly as the repository returns it.
     */
    suspend operator fun invoke(): List<PulsateScreenRecordDBO>{
        return repo.getAllScreenRecords()
    }
}
