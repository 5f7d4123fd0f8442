/*
 * Splits feed items into card and talk variants by the value of their "type" member, then binds
 * the chosen class through Gson's context.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOCard
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTOTalk
import java.lang.reflect.Type

internal class PulsateInboxItemDeserializer : JsonDeserializer<PulsateFeedItemDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateFeedItemDTO {
        val jsonObject = json.asJsonObject

        // Only the exact string "card" gives a card item; any other string, including "Card",
        // gives a talk item. The "type" member must be present and non-null, since a missing
        // member leaves nothing to call asString on.
        return if (jsonObject["type"].asString == "card") {
            context.deserialize(jsonObject, PulsateFeedItemDTOCard::class.java)
        } else {
            context.deserialize(jsonObject, PulsateFeedItemDTOTalk::class.java)
        }
    }
}
