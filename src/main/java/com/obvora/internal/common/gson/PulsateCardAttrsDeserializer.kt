/*
 * Picks the concrete card-attrs class for a JSON object by testing which marker key the object
 * contains. It then hands the same object back to Gson's context to bind that class. The keys are
 * checked in a fixed order, and the first one present wins. Objects with none of the keys bind as
 * empty attrs.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO
import java.lang.reflect.Type

internal class PulsateCardAttrsDeserializer : JsonDeserializer<PulsateCardAttrsDTO> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateCardAttrsDTO {
        // Gson's asJsonObject throws IllegalStateException when the element is an array, a
        // primitive or JSON null rather than an object.
        val jsonObject = json.asJsonObject

        // Branch order matters: an object carrying both "text" and "image_url" matches the "text"
        // branch first and becomes headline attrs, so reordering changes which class such objects
        // get. Only key presence is tested, so "rows": null still selects the table class.
        return when {
            jsonObject.has("admin") -> context.deserialize(jsonObject, PulsateCardAdminHeaderWithMessageAttrsDTO::class.java)
            jsonObject.has("text") -> context.deserialize(jsonObject, PulsateCardHeadlineAttrsDTO::class.java)
            jsonObject.has("image_url") -> context.deserialize(jsonObject, PulsateCardImageAttrsDTO::class.java)
            jsonObject.has("rows") -> context.deserialize(jsonObject, PulsateCardTableAttrsDTO::class.java)
            jsonObject.has("destination") -> context.deserialize(jsonObject, PulsateCardCallToActionAttrsDTO::class.java)
            else -> context.deserialize(jsonObject, PulsateEmptyAttrsDTO::class.java)
        }
    }
}
