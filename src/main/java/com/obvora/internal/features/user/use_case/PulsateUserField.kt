/*
 * Lists the fourteen user-data fields an update can target, from alias and name details through
 * location, beacon, in-app, push and auth flags.
 */
package com.obvora.internal.features.user.use_case

/**
 * The user-data field a PulsateUpdateUserData call writes.
 */
internal enum class PulsateUserField {
    UPDATE_ALIAS,
    UPDATE_FIRST_NAME,
    UPDATE_LAST_NAME,
    UPDATE_EMAIL,
    UPDATE_PHONE_NUMBER,
    UPDATE_AGE,
    UPDATE_GENDER,
    UPDATE_PRIVACY,
    UPDATE_AVATAR,
    UPDATE_LOCATION_UPDATES,
    UPDATE_LOCATION_WITH_BEACONS,
    UPDATE_INAPP,
    UPDATE_PUSH,
    UPDATE_AUTH
}
