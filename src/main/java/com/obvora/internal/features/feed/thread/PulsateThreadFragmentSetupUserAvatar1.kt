/*
 * Suspending lookup of the stored user data through the dependency container's user use cases.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

// Setup user avatar
internal suspend fun loadUserData(): PulsateUserDataDBO {
    return PulsateProvider.getDI().userUseCases().getUserData()
}
