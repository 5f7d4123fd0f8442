/*
 * Applies a one-field edit to the stored data of the active user in a background coroutine. While
 * holding the mutex, it finds the active user alias, creating and saving a new one if none exists.
 * It then loads that user's data, sets one field from the string value and writes the whole record
 * back.
 */
package com.obvora.internal.features.user.use_case.cases.data

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.features.user.use_case.PulsateUserField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PulsateUpdateUserData(
    private val repo: PulsateUserRepo,
    private val mutex: Mutex,
    private val scope: CoroutineScope
) {
    /**
     * Returns without waiting because the write runs later in scope, so a read made right after
     * this call may still see the old value.
     */
    operator fun invoke(field: PulsateUserField?, value: String) {
        scope.launch(Pulsate.mHandler) {
            mutex.withLock {
                // When no active alias is stored, a new PulsateCurrentUserDBO is saved as active
                // first, so the lookup below always has an id.
                val currentUserId = repo.getActiveUserAlias() ?: PulsateCurrentUserDBO().also {
                    repo.setActiveUserAlias(it)
                }

                val userData = repo.getUserData(currentUserId)

                when (field) {
                    PulsateUserField.UPDATE_ALIAS -> userData.alias = value
                    PulsateUserField.UPDATE_FIRST_NAME -> userData.firstName = value
                    PulsateUserField.UPDATE_LAST_NAME -> userData.lastName = value
                    PulsateUserField.UPDATE_EMAIL -> userData.email = value
                    PulsateUserField.UPDATE_PHONE_NUMBER -> userData.phoneNumber = value
                    PulsateUserField.UPDATE_AGE -> userData.age = value
                    PulsateUserField.UPDATE_GENDER -> userData.gender = value
                    // Boolean fields are true only for the exact string "true", so "TRUE", "1" or
                    // any other text stores false.
                    PulsateUserField.UPDATE_PRIVACY -> userData.privacy = value == "true"
                    PulsateUserField.UPDATE_AVATAR -> userData.avatar = value
                    // One toggle sets all three flags together. For example, "true" turns on
                    // location, beacon and geofence, and any other value turns off all three.
                    PulsateUserField.UPDATE_LOCATION_UPDATES -> {
                        userData.isLocationEnabled = value == "true"
                        userData.isBeaconEnabled = value == "true"
                        userData.isGeofenceEnabled =  value == "true"
                    }
                    PulsateUserField.UPDATE_LOCATION_WITH_BEACONS -> userData.sendLocationWithBeacons = value == "true"
                    PulsateUserField.UPDATE_INAPP -> userData.isInAppEnabled = value == "true"
                    PulsateUserField.UPDATE_PUSH -> userData.isPushEnabled = value == "true"
                    PulsateUserField.UPDATE_AUTH -> userData.isAuthorized = value == "true"
                    // A null field leaves the data unchanged but still saves it
                    null -> Unit
                }

                // The save happens inside the lock, so another update sharing this mutex reads the
                // record only after this write.
                repo.updateUserData(userData)
            }
        }
    }
}
