/*
 * Turns card attrs into JSON by choosing the concrete class from the object's type string rather
 * than from its runtime class. Gson's context then serializes the object as that class, so the
 * output carries the fields of the chosen class.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAdminHeaderWithMessageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardCallToActionAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardHeadlineAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardImageAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateCardTableAttrsDTO
import com.obvora.internal.data.network.dto.response.feed.card.part.attrs.PulsateEmptyAttrsDTO
import java.lang.reflect.Type

internal class PulsateCardAttrsSerializer: JsonSerializer<PulsateCardAttrsDTO> {
    override fun serialize(
        src: PulsateCardAttrsDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Matching is exact and case-sensitive, so a null, unknown or differently cased value such
        // as "Image" falls through to the empty-attrs class. The "text" type maps to the headline
        // class, the same class the deserializer picks for objects with a "text" key.
        return when(src.type){
            "call_to_action" -> context.serialize(src, PulsateCardCallToActionAttrsDTO::class.java)
            "text" -> context.serialize(src, PulsateCardHeadlineAttrsDTO::class.java)
            "image" -> context.serialize(src, PulsateCardImageAttrsDTO::class.java)
            "table" -> context.serialize(src, PulsateCardTableAttrsDTO::class.java)
            "admin_header_with_message" -> context.serialize(src, PulsateCardAdminHeaderWithMessageAttrsDTO::class.java)
            else -> context.serialize(src, PulsateEmptyAttrsDTO::class.java)
        }
    }
}
