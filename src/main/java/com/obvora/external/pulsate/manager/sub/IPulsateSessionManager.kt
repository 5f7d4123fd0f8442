/*
 * Declares session calls: storing authorization data, starting a session with or without an alias,
 * and logging out the current alias, with the session calls reporting through an optional request
 * listener.
 */
package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.listener.IPulsateRequestListener

/**
 * Pulsate Session Manager
 */
interface IPulsateSessionManager {

    fun setAuthorizationData(authData: PulsateAuthData)

    fun startPulsateSession(listener: IPulsateRequestListener?)

    fun startPulsateSessionForAlias(alias: String, listener: IPulsateRequestListener?)

    fun logoutCurrentAlias(listener: IPulsateRequestListener?)
}
