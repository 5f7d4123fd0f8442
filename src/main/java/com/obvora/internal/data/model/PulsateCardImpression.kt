package com.obvora.internal.data.model

/**
 * A card or talk shown in the inbox, recorded as a user action: the card id is the action's guid,
 * the category its action and the timestamp (unix seconds) its occurrence.
 */
class PulsateCardImpression(
    cardId: String,
    category: String,
    val type: String,
    timestamp: String
) {
    val guid: String = cardId
    val action: String = category
    val occurred_at: String = timestamp
}
