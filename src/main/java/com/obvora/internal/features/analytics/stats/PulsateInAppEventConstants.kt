/*
 * Gives the event-key chain for each in-app message outcome. Every list starts with the delivery
 * key, and outcomes reached after display also carry the impression key before their own key.
 */
package com.obvora.internal.features.analytics.stats

object PulsateInAppEventConstants {
    val IN_APP_DELIVERED = listOf("in_app_delivery")
    /**
     * Error and bounce follow delivery directly, with no impression step.
     */
    val IN_APP_ERROR = listOf("in_app_delivery","in_app_error")
    val IN_APP_BOUNCED = listOf("in_app_delivery","in_app_bounce")

    val IN_APP_IMPRESSION = listOf("in_app_delivery","in_app_impression")
    val IN_APP_DISMISSED = listOf("in_app_delivery","in_app_impression","in_app_dismiss")

    val IN_APP_BUTTON_CLICK_ONE = listOf("in_app_delivery","in_app_impression","in_app_button_click_one")
    val IN_APP_BUTTON_CLICK_TWO = listOf("in_app_delivery","in_app_impression","in_app_button_click_two")

    val IN_APP_TIMED_OUT = listOf("in_app_delivery","in_app_impression", "in_app_time_out")
}
