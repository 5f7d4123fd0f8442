/*
 * Groups the insert, read-all and delete-all screen-record actions into one value, so a caller
 * takes a single dependency while each action wraps a repository of its own.
 */
package com.obvora.internal.features.analytics.screen.use_case

import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateDeleteAllScreenRecords
import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateGetAllScreenRecords
import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateInsertScreenRecords

internal data class PulsateScreenRecorderUseCases(
    val insertScreenRecords: PulsateInsertScreenRecords,
    val getAllScreenRecords: PulsateGetAllScreenRecords,
    val deleteAllScreenRecords: PulsateDeleteAllScreenRecords
)
