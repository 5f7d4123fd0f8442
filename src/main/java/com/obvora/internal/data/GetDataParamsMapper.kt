/*
 * Builds the query parameters for a data request from the settings guid, the user alias and a
 * location fixed at construction.
 */
package com.obvora.internal.data

import android.location.Location

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal class GetDataParamsMapper(
    private val location: Location
) : BiFunction<PulsateSettingsDBO, PulsateUserDataDBO, Map<String, String>> {
    override fun apply(
        settingsDBO: PulsateSettingsDBO,
        userDataDBO: PulsateUserDataDBO
    ): Map<String, String> {
        return HashMap<String, String>().apply {
            put("guid", settingsDBO.guid)
            // Formats the location as a bracketed pair, for example latitude 51.5 and longitude
            // -0.12 give "[51.5,-0.12]".
            put("current_location", "[${location.latitude},${location.longitude}]")
            // An empty alias leaves the key out rather than sending an empty value.
            if (userDataDBO.alias.isNotEmpty()) put("alias", userDataDBO.alias)
            put("localization_data", "true")
        }
    }
}
