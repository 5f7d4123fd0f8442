/*
 * Use case that hands a uid to the repository to delete the stored New Relic record with it.
 */
package com.obvora.internal.features.newrelic.domain.use_case.actions

import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo

internal class PulsateDeleteNewRelicWithUid(
    private val repo: PulsateNewRelicRepo,
) {
    suspend operator fun invoke(uid: Long) {
        repo.deleteNewRelicWithUid(uid)
    }
}
