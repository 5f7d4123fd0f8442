package com.obvora.internal.features.newrelic.domain.use_case

import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithType
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithUid
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateGetAllNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateInsertNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateUploadAndDeleteNewRelic

/**
 * Groups the five New Relic actions into one value so they can be handed over together. Being a
 * data class, it compares and copies by these references.
 */
internal data class PulsateNewRelicUseCases(
    // Upload the stored logs, then delete them
    val uploadAndDeleteNewRelic: PulsateUploadAndDeleteNewRelic,
    // Insert a log into the database
    val insertNewRelic: PulsateInsertNewRelic,
    // Get all stored logs
    val getAllNewRelic: PulsateGetAllNewRelic,
    // Delete all logs of the given type
    val deleteNewRelicWithType: PulsateDeleteNewRelicWithType,
    // Delete a specific log by UID
    val deleteNewRelicWithUid: PulsateDeleteNewRelicWithUid
)
