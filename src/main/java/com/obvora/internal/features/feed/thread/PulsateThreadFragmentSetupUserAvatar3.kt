/*
 * RxJava BiFunction that packs a user-data record and a settings record into one list.
 */
package com.obvora.internal.features.feed.thread

import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO

import io.reactivex.rxjava3.functions.BiFunction

internal object PulsateThreadFragmentSetupUserAvatar3 : BiFunction<PulsateUserDataDBO, PulsateSettingsDBO, List<Any>> {
    /**
     * The order is fixed, with index 0 holding the user data and index 1 the settings, so
     * consumers must cast by position.
     */
    override fun apply(pulsateUserDataDBO: PulsateUserDataDBO, pulsateSettingsDBO: PulsateSettingsDBO) = arrayListOf<Any>(pulsateUserDataDBO, pulsateSettingsDBO)

}
