/*
 * Serializes a feed item as either the card class or the talk class, picked from its type string,
 * by passing that class to Gson's context.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import java.lang.reflect.Type

internal class PulsateInboxItemSerializer : JsonSerializer<PulsateFeedItemDTO>{
    override fun serialize(
        src: PulsateFeedItemDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Kotlin's == is null-safe, so a null type compares unequal and the item is written as
        // talk. Every value other than exactly "card" is written as talk as well.
        return if(src.type == "card"){
            context.serialize(src, PulsateFeedItemDTOCard::class.java)
        } else {
            context.serialize(src, PulsateFeedItemDTOTalk::class.java)
        }
    }
}
