/*
 * Holds one settings record, with constructor defaults filling any field left out, so a bare
 * PulsateSettingsDBO() already carries usable values.
 */
package com.obvora.internal.data.room.settings.models

import com.obvora.internal.util.PulsateUtils

/**
 * The guid default calls createGUID on each construction without a guid argument; since every
 * property is var, equals and hashCode follow later changes.
 */
data class PulsateSettingsDBO(
    var uid: Long = 1,
    var guid: String = PulsateUtils.createGUID(),
    var appId: String = "",
    var apiKey: String = "",
    var sessionStart: Boolean = false,
    var lastSessionStartMillis: Long = 0,
    var inAppDuration: Int = 12,
    var isNewThreadBtnEnabled: Boolean = true,
    var useInitialsForUserAvatar: Boolean = true,
    var isInboxRightBtnEnabled: Boolean = true,
    var shouldVacuumDB: Boolean = true,
    var isMicrofencingEnabled: Boolean = false,
    var serverUrl: String = "https://app.service.example",
    var isFirstLocationPermissionAsk: Boolean = true,
    var isTestMode: Boolean = false
)
