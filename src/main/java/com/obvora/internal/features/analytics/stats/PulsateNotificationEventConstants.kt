/*
 * Gives the event-key chain for each push outcome. Every list starts with the delivery key and
 * adds at most one more key, with no impression step like the in-app chains have.
 */
package com.obvora.internal.features.analytics.stats

object PulsateNotificationEventConstants {
    val PUSH_DELIVERED = listOf("push_delivery")
    val PUSH_BOUNCED = listOf("push_delivery", "push_bounce")
    val PUSH_DISMISSED = listOf("push_delivery", "dismiss_push")

    val PUSH_CLICKED = listOf("push_delivery", "push_click")

    val PUSH_BUTTON_CLICK_ONE = listOf("push_delivery", "push_button_click_one")
    val PUSH_BUTTON_CLICK_TWO = listOf("push_delivery", "push_button_click_two")
    val PUSH_BUTTON_CLICK_THREE = listOf("push_delivery", "push_button_click_three")
    val PUSH_BUTTON_CLICK_REPLY = listOf("push_delivery", "push_button_click_reply")
}
