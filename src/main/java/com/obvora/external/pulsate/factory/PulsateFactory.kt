/*
 * Hands out the manager held by PulsateProvider's dependency graph, either as is or after checking
 * app credentials. Both paths log the call first. The credentialed path returns null when the app
 * id or key is empty or has a space; otherwise it sets the authorization data on the manager and
 * then returns the graph's manager.
 */
package com.obvora.external.pulsate.factory

import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

object PulsateFactory {

    fun getInstance(): IPulsateManager {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_MANAGER,
            "IPulsateManager getInstance()"
        )
        return PulsateProvider.getDI().pulsateManager()
    }

    fun getInstance(authData: PulsateAuthData): IPulsateManager? {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_MANAGER,
            "IPulsateManager getInstance($authData)"
        )

        // The id is checked before the key, so if both are bad only the id is logged. For example,
        // an id of "my app" fails on its space and returns null.
        return when {
            authData.mAppId.isEmpty() || authData.mAppId.contains(" ") -> {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_MANAGER,
                    PulsateLogTag.PULSATE_MANAGER,
                    "APP_ID is invalid - ${authData.mAppId}"
                )
                null
            }
            authData.mAppKey.isEmpty() || authData.mAppKey.contains(" ") -> {
                PulsateDebugLogger.showLog(
                    PulsateDebugLogger.LOG_PULSATE_MANAGER,
                    PulsateLogTag.PULSATE_MANAGER,
                    "APP_KEY is invalid - ${authData.mAppKey}"
                )
                null
            }
            else -> {
                PulsateProvider.getDI().pulsateManager().apply {
                    setAuthorizationData(authData)
                }
                PulsateProvider.getDI().pulsateManager()
            }
        }

    }
}
