/*
 * Hand-writes the JSON body for a user update, skipping user fields and permission flags that are
 * null while always emitting a nested device object. Only writing produces output; reading returns
 * null.
 */
package com.obvora.internal.common.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserBody

internal class PulsateUserBodyNullAdapter: TypeAdapter<PulsateUserBody>() {
    override fun write(writer: JsonWriter, body: PulsateUserBody?) {
        writer.run {
            // A null body still produces an outer object, holding only the device object, whose
            // seven fixed keys then all get null values.
            beginObject()
            body?.firstName?.let {
                name("firstName")
                value(it)
            }
            body?.lastName?.let {
                name("lastName")
                value(it)
            }
            body?.email?.let {
                name("email")
                value(it)
            }
            body?.phone?.let {
                name("phone")
                value(it)
            }
            body?.age?.let {
                name("age")
                value(it)
            }
            body?.gender?.let {
                name("gender")
                value(it)
            }
            // These seven device keys are written even when their value is null. JsonWriter.value
            // with a null string emits null, or drops both the name and the value when the
            // writer's serializeNulls setting is off.
            name("device")
            beginObject()
            name("type")
            value(body?.device?.type)
            name("language")
            value(body?.device?.language)
            name("token")
            value(body?.device?.token)
            name("os_version")
            value(body?.device?.osVersion)
            name("sdk_version")
            value(body?.device?.sdkVersion)
            name("app_version")
            value(body?.device?.appVersion)
            name("timezone")
            value(body?.device?.timezone)
            // Unlike the keys above, the four permission flags are left out entirely when they are
            // null.
            body?.device?.pushPermission?.let {
                name("push_permission")
                value(it)
            }
            body?.device?.locationPermission?.let {
                name("location_permission")
                value(it)
            }
            body?.device?.backgroundLocationPermission?.let {
                name("background_location_permission")
                value(it)
            }
            body?.device?.inAppPermission?.let {
                name("in_app_permission")
                value(it)
            }
            // The first call closes the device object and the second closes the outer one; they
            // must stay paired with the two beginObject calls above.
            endObject()
            endObject()
        }
    }

    /**
     * Returns null for any input without reading from the reader, so Gson yields null wherever
     * this adapter parses a PulsateUserBody.
     */
    override fun read(`in`: JsonReader): PulsateUserBody? {
      return null
    }
}
