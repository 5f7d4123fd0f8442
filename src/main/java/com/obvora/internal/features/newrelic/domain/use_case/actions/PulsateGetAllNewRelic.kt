/*
 * Use case that returns the stored New Relic records as database objects, passed straight from the
 * repository without converting them.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.room.models.PulsateNewRelicDBO

internal class PulsateGetAllNewRelic(
    private val repo: PulsateNewRelicRepo,
) {
    suspend operator fun invoke(): List<PulsateNewRelicDBO> {
        return repo.getAllNewRelic()
    }
}
