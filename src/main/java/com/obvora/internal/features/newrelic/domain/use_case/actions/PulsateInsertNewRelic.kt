/*
 * Use case that converts a PulsateNewRelicLog to its database object with toDBO and then stores it
 * through the repository.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.domain.model.PulsateNewRelicLog

internal class PulsateInsertNewRelic(
    private val repo: PulsateNewRelicRepo,
) {
    suspend operator fun invoke(newRelic: PulsateNewRelicLog) {
        repo.insertNewRelic(newRelic.toDBO())
    }
}
