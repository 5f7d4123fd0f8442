/*
 * Turns a push payload object into one of three notification classes, chosen by which short key it
 * holds, or into null when it holds none. The three key names live in the private fields below,
 * and each is looked up once before the branch.
 */
package com.obvora.internal.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.obvora.internal.features.fcm.notification.PulsateCardNotification
import com.obvora.internal.features.fcm.notification.PulsateNotification
import com.obvora.internal.features.fcm.notification.PulsateSimpleNotification
import com.obvora.internal.features.fcm.notification.PulsateTalkNotification
import java.lang.reflect.Type

internal class PulsateNotificationDeserializer : JsonDeserializer<PulsateNotification> {

    private val NOTIFICATION_CAMPAIGN_GUID = "cg"
    private val NOTIFICATION_TALK_GUID = "tg"
    private val NOTIFICATION_DESTINATION_TYPE = "dt"

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PulsateNotification? {
        val jsonObject = json.asJsonObject
        // get returns Kotlin null only when a key is absent; a key present with a JSON null value
        // yields Gson's JsonNull, which counts as present in the checks below.
        val jsonNotificationType = jsonObject.get(NOTIFICATION_DESTINATION_TYPE)
        val jsonTalkGuid = jsonObject.get(NOTIFICATION_TALK_GUID)
        val jsonCampaignGuid = jsonObject.get(NOTIFICATION_CAMPAIGN_GUID)

        // Priority runs "dt", then "tg", then "cg", so a payload holding both "tg" and "cg"
        // becomes a talk notification. With none of the three keys the method returns null, which
        // its nullable return type allows.
        return when {
            jsonNotificationType != null -> context.deserialize(jsonObject, PulsateSimpleNotification::class.java)
            jsonTalkGuid != null -> context.deserialize(jsonObject, PulsateTalkNotification::class.java)
            jsonCampaignGuid != null -> context.deserialize(jsonObject, PulsateCardNotification::class.java)
            else -> null
        }
    }
}
