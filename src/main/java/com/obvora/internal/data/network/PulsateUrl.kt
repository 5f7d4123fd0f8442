/*
 * Holds the default server address and the relative API endpoint paths used by network calls.
 * changeData stores a different server URL through the settings update use case, which builds the
 * URL by joining a scheme and a domain.
 */
package com.obvora.internal.data.network

import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.settings.use_case.actions.settings.updates.PulsateUpdateServerURL

object PulsateUrl {
    const val HTTPS = "https://"
    const val DOMAIN_URL = "app.obvora.com"
    /**
     * Equals HTTPS followed by DOMAIN_URL.
     */
    const val HTTPS_PATH = "https://app.obvora.com"
    const val GET_FEED = "/api/mobile/v2/messages/get_inbox"
    const val GET_FEED_ITEM = "/api/mobile/v2/messages/get_inbox_item"
    const val GET_MESSAGES = "/api/mobile/v2/messages/get_messages"
    const val CREATE_MESSAGE = "/api/mobile/v2/messages/create_message"
    const val START_SESSION = "/api/mobile/v4/sessions/start"
    const val UPDATE_USER = "/api/mobile/v4/users/update"
    const val ARCHIVE = "/api/mobile/v2/general/archive"
    const val END_SESSION = "/api/mobile/v4/sessions/end"
    const val LOGOUT = "/api/mobile/v2/general/logout"
    const val GET_DATA = "/api/mobile/v4/localizations/data"
    const val SEND_BEACON_ACTION = "/api/mobile/v2/general/send_beacon_event"
    const val SEND_CUSTOM_EVENT = "/api/mobile/v2/general/send_in_app_events"
    const val LOCATION_SETTINGS = "/api/mobile/v2/general/update_location_tracking"
    const val CREATE_TALK = "/api/mobile/v2/messages/create_talk"
    const val SET_ALIAS = "/api/mobile/v2/general/set_alias"
    const val PRIVACY = "/api/mobile/v2/general/privacy"
    const val PUSH_PREFERENCES = "/api/mobile/v2/general/update_push_preferences"
    const val SEND_GEOFENCE_EVENT = "/api/mobile/v2/general/send_geofence_event"

    fun changeData(domainUrl: String, https: String) {
        val pulsate = PulsateProvider.getDI()
        val updateServerURLUseCases = pulsate.settingsUseCases().updateSettings
        updateServerURLUseCases(PulsateUpdateServerURL(https + domainUrl))
    }
}
