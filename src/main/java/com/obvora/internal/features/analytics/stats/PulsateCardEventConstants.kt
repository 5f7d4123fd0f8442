/*
 * Holds the event keys for card interactions. Each key is wrapped in a one-element list, so it has
 * the same List<String> shape as the in-app and push chains.
 */
package com.obvora.internal.features.analytics.stats

object PulsateCardEventConstants {
    val CARD_DELETE = listOf("card_delete")
    val CARD_FRONT_IMPRESSION = listOf("card_front_impression")
    val CARD_FRONT_BUTTON_CLICK_ONE = listOf("card_front_button_click_one")
    val CARD_FRONT_BUTTON_CLICK_TWO = listOf("card_front_button_click_two")
    /**
     * The stored value is the front-side reply click key.
     */
    val CARD_TALK_BUTTON_REPLY = listOf("card_front_button_click_reply")

    val CARD_BACK_IMPRESSION = listOf("card_back_impression")
    val CARD_BACK_BUTTON_CLICK_ONE = listOf("card_back_button_click_one")
    val CARD_BACK_BUTTON_CLICK_TWO = listOf("card_back_button_click_two")
}
