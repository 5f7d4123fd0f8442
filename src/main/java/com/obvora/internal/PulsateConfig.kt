package com.obvora.internal

/**
 * Holds onto the config for customizing feature functionality for Pulsate.
 *
 * @constructor Create empty Pulsate config
 */
internal object PulsateConfig {

    /**
     * Show large icons for push notifications
     */
    var NOTIFICATION_USE_LARGE_ICON = true

    /**
     * Decide if the Pulsate channel badge is visible or not
     */
    var NOTIFICATION_CHANNEL_SHOW_BADGES = true
}
