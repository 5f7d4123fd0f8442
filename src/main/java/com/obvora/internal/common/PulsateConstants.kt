/*
 * Holds the string keys used to store and read beacon, geofence, destination and call-to-action
 * values, plus two enums naming how data is sent and where a call-to-action came from. These are
 * compile-time constants, so callers inline them, and changing a key string changes where existing
 * stored or passed values are looked up.
 */
package com.obvora.internal.common

internal object PulsateConstants {

    internal const val PULSATE_API_KEY = "PulsateAppKey"

    internal const val PULSATE_APP_ID = "PulsateAppId"

    internal const val BEACON_UUID = "BEACON_UUID"

    internal const val BEACON_MAJOR = "BEACON_MAJOR"

    internal const val BEACON_MINOR = "BEACON_MINOR"

    internal const val BEACON_EVENT = "BEACON_EVENT"

    internal const val BEACON_EVENT_TIME = "BEACON_EVENT_TIME"

    internal const val BEACON_LOG_UUID = "BEACON_LOG_UUID"

    internal const val GEOFENCE_LOG_UUID = "GEOFENCE_LOG_UUID"

    internal const val GEOFENCE_EVENT = "GEOFENCE_EVENT"

    internal const val GEOFENCE_EVENT_TIME = "GEOFENCE_EVENT_TIME"

    internal const val SDK_VERSION = "4.6.4"
    internal const val PULSATE_TYPE = "PULSATE_TYPE"
    internal const val PULSATE_GUID = "PULSATE_GUID"
    internal const val PULSATE_ORDER_NUMBER = "PULSATE_ORDER_NUMBER"
    internal const val PULSATE_EXPIRY = "PULSATE_EXPIRY"
    internal const val GEOFENCE_GUID = "GEOFENCE_GUID"
    internal const val GEOFENCE_NAME = "GEOFENCE_NAME"
    internal const val PULSATE_DESTINATION = "PULSATE_DESTINATION"
    internal const val PULSATE_ACTIVITY_NAME = "PULSATE_ACTIVITY_NAME"
    internal const val IS_ACTIVITY_TRIGGERED_BY_DEVELOPER = "IS_ACTIVITY_TRIGGERED_BY_DEVELOPER"
    internal const val PULSATE_DESTINATION_TYPE = "PULSATE_DESTINATION_TYPE"
    /**
     * Unlike the neighbouring constants, these three hold activity names as values rather than key
     * names.
     */
    internal const val PULSATE_DESTINATION_THREAD = "ThreadActivity"
    internal const val PULSATE_DESTINATION_CARD_FRONT = "CardFrontActivity"
    internal const val PULSATE_DESTINATION_CARD_BACK = "CardBackActivity"
    internal const val GEOFENCE_TRIGGERING_LAT = "GEOFENCE_TRIGGERING_LAT"
    internal const val GEOFENCE_TRIGGERING_LNG = "GEOFENCE_TRIGGERING_LNG"
    internal const val PULSATE_IN_APP_EVENTS = "PULSATE_IN_APP_EVENTS"
    internal const val PULSATE_CTA_ORIGIN = "PULSATE_CTA_ORIGIN"


    /**
     * Ordinals follow declaration order, so reordering entries changes ordinal() and compareTo
     * results for existing values.
     */
    enum class SendDataMethod {
        NONE,
        DIRECT,
        BACKGROUND,
        FORCE
    }

    /**
     * Besides NONE, each entry names a place a call-to-action can be triggered from.
     */
    enum class CTAOrigin {
        NONE,
        NOTIFICATION,
        NOTIFICATION_SIMPLE,
        NOTIFICATION_BUTTON,
        IN_APP_NOTIFICATION,
        FRONT_OF_CARD,
        BACK_OF_CARD,
        CUSTOM_CARD
    }

}
