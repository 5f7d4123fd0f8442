/*
 * Bundles eleven user use-case objects into one immutable holder, so code that needs several of
 * them takes a single value instead of many parameters. The members come from the cases package
 * and its data, updates and actions subpackages, and the holder only stores them and never calls
 * them.
 */
package com.obvora.internal.features.user.use_case

import com.obvora.internal.features.user.use_case.cases.PulsateGetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.PulsateSetActiveUserAlias
import com.obvora.internal.features.user.use_case.cases.actions.PulsateDeleteUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateGetUserActions
import com.obvora.internal.features.user.use_case.cases.actions.PulsateInsertUserAction
import com.obvora.internal.features.user.use_case.cases.data.PulsateGetUserData
import com.obvora.internal.features.user.use_case.cases.data.PulsateSendUpdateUserRequest
import com.obvora.internal.features.user.use_case.cases.data.PulsateUpdateUserData
import com.obvora.internal.features.user.use_case.cases.updates.PulsateDeleteUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateGetUserUpdates
import com.obvora.internal.features.user.use_case.cases.updates.PulsateInsertUserUpdates

/**
 * Being a data class, its equals, hashCode, toString and copy are generated from all eleven
 * properties, so copy can replace one use case while keeping the other ten.
 */
internal data class PulsateUserUseCases(
    val sendUpdateUserRequest: PulsateSendUpdateUserRequest,
    val updateUserData: PulsateUpdateUserData,
    val getUserData: PulsateGetUserData,
    val getActiveUserAlias: PulsateGetActiveUserAlias,
    val setActiveUserAlias: PulsateSetActiveUserAlias,
    val deleteUserUpdates: PulsateDeleteUserUpdates,
    val getUserUpdates: PulsateGetUserUpdates,
    val insertUserUpdates: PulsateInsertUserUpdates,
    val deleteUserActions: PulsateDeleteUserActions,
    val getUserActions: PulsateGetUserActions,
    val insertUserAction: PulsateInsertUserAction
)
