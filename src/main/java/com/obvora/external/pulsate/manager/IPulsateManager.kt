/*
 * Combines the six Pulsate sub-manager contracts into one interface, so one implementation answers
 * session, user, feed, in-app, FCM and location calls, while properties also hand out each
 * sub-manager on its own.
 */
package com.obvora.external.pulsate.manager

import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager

interface IPulsateManager : IPulsateSessionManager, IPulsateUserManager, IPulsateFeedManager,
                            IPulsateInAppManager, IPulsateFcmManager, IPulsateLocationManager {

    /**
     * Each of these properties is typed as a single sub-manager, for callers that should see only
     * that slice of the API.
     */
    val iPulsateSessionManager : IPulsateSessionManager

    val iPulsateUserManager : IPulsateUserManager

    val iPulsateFeedManager : IPulsateFeedManager

    val iPulsateInAppManager : IPulsateInAppManager

    val iPulsateFcmManager : IPulsateFcmManager

    val iPulsateLocationManager : IPulsateLocationManager

    fun setPulsateErrorListener(listener: IPulsateErrorListener?)

    fun userHasLoggedOut()

    fun userHasLoggedIn()
}
