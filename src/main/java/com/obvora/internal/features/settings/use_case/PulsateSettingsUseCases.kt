/*
 * Bundles ten action objects (for blacklist entries, feature flags, the access token, settings and
 * internal settings) into one value, so a caller holds a single object and reaches each operation
 * by property name; the bundle itself has no logic and calls nothing.
 */
package com.obvora.internal.features.settings.use_case

import com.obvora.internal.features.settings.use_case.actions.PulsateGetAccessToken
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateDeleteBlacklist
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateInsertBlacklist
import com.obvora.internal.features.settings.use_case.actions.blacklist.PulsateIsTokenInBlacklist
import com.obvora.internal.features.settings.use_case.actions.feature.PulsateGetFeatureFlags
import com.obvora.internal.features.settings.use_case.actions.feature.PulsateInsertFeatureFlags
import com.obvora.internal.features.settings.use_case.actions.internal_settings.PulsateGetInternalSettings
import com.obvora.internal.features.settings.use_case.actions.internal_settings.PulsateUpdateInternalSettings
import com.obvora.internal.features.settings.use_case.actions.settings.PulsateGetSettings
import com.obvora.internal.features.settings.use_case.actions.settings.PulsateUpdateSettings

/**
 * Because this is a data class, equals, hashCode and copy cover all ten properties;
 * copy(getSettings = other) gives a bundle that differs in that one action only, and since every
 * property is a val, a built bundle never changes.
 */
internal data class PulsateSettingsUseCases(
    val deleteBlacklist: PulsateDeleteBlacklist,
    val insertBlacklist: PulsateInsertBlacklist,
    val isTokenInBlacklist: PulsateIsTokenInBlacklist,
    val insertFeatureFlags: PulsateInsertFeatureFlags,
    val getFeatureFlags: PulsateGetFeatureFlags,
    val getAccessToken: PulsateGetAccessToken,
    val getSettings: PulsateGetSettings,
    val updateSettings: PulsateUpdateSettings,
    val getInternalSettings: PulsateGetInternalSettings,
    val updateInternalSettings: PulsateUpdateInternalSettings
)
