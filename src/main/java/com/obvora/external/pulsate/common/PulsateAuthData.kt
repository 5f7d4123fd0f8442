package com.obvora.external.pulsate.common

/**
 * The app's Pulsate credentials, passed to PulsateFactory.getInstance.
 */
data class PulsateAuthData(val mAppId: String, val mAppKey: String)
