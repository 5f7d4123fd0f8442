/*
 * Use case that hands a type string to the repository to delete stored New Relic records of that
 * type.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo

internal class PulsateDeleteNewRelicWithType(
    private val repo: PulsateNewRelicRepo,
) {
    suspend operator fun invoke(type: String) {
        repo.deleteNewRelicWithType(type)
    }
}
