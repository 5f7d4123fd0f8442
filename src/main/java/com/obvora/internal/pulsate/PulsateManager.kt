/*
 * Implements the public SDK interface as a thin front over six feature managers passed in through
 * the constructor. Most calls write one debug line through log, then hand their arguments
 * unchanged to the manager that owns that area and return its result where there is one. User data
 * goes to the user manager, feed and authorization flags to the feed manager, push and tokens to
 * the FCM manager, in-app display to the in-app manager, location and permissions to the location
 * manager, and session start and logout to the session manager. The only state held here is the
 * error listener. The login and logout helpers chain several of these forwards in a fixed order.
 */
package com.obvora.internal.pulsate

import android.app.Activity
import android.app.Application
import android.location.Location
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.google.firebase.messaging.RemoteMessage
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateBadgeUpdateListener
import com.obvora.external.pulsate.listener.IPulsateErrorListener
import com.obvora.external.pulsate.listener.IPulsateFeedListener
import com.obvora.external.pulsate.listener.IPulsateGeofenceListener
import com.obvora.external.pulsate.listener.IPulsateInAppLocationListener
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.external.pulsate.listener.IPulsateUserUnauthorizedListener
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.IPulsateManager
import com.obvora.external.pulsate.manager.sub.IPulsateFcmManager
import com.obvora.external.pulsate.manager.sub.IPulsateFeedManager
import com.obvora.external.pulsate.manager.sub.IPulsateInAppManager
import com.obvora.external.pulsate.manager.sub.IPulsateLocationManager
import com.obvora.external.pulsate.manager.sub.IPulsateSessionManager
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.PulsateFcmManager
import com.obvora.internal.features.feed.PulsateFeedManager
import com.obvora.internal.features.feed.feed.model.PulsateFeedState
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.location.PulsateLocationManager
import com.obvora.internal.features.session.PulsateSessionManager
import com.obvora.internal.features.user.PulsateUserManager
import java.util.Date

/**
 * The managers are supplied from outside, not built here, so each iPulsate...Manager getter below
 * returns the very object this class forwards to. A caller using a getter and a caller using this
 * facade therefore act on the same instance.
 */
internal class PulsateManager(
    val application: Application,
    val pulsateFcmManager: PulsateFcmManager,
    val pulsateFeedManager: PulsateFeedManager,
    val pulsateInAppManager: PulsateInAppManager,
    val pulsateLocationManager: PulsateLocationManager,
    val pulsateSessionManager: PulsateSessionManager,
    val pulsateUserManager: PulsateUserManager
): IPulsateManager {
    /**
     * Public and mutable, so code outside can read or replace it. It starts as null.
     * setPulsateErrorListener is the interface route to set it, and null clears it.
     */
    var mPulsateErrorListener: IPulsateErrorListener? = null

    init {
        // Runs once per construction, so the debug log shows how many times the manager was built.
        log("PulsateManager - init")
    }

    /**
     * The five createAttribute overloads differ only in the value type. Kotlin picks one at
     * compile time from the argument's static type, so createAttribute("age", 1) takes the Int
     * version and createAttribute("score", 1f) takes the Float version. Each one forwards to the
     * user manager overload of the same type.
     */
    override fun createAttribute(
        attributeName: String,
        attributeValueDate: Date
    ) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueDate = $attributeValueDate)")
        pulsateUserManager.createAttribute(attributeName, attributeValueDate)
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueBool: Boolean
    ) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueBool = $attributeValueBool)")
        pulsateUserManager.createAttribute(attributeName, attributeValueBool)
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueFloat: Float
    ) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueFloat = $attributeValueFloat)")
        pulsateUserManager.createAttribute(attributeName, attributeValueFloat)
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueInt: Int
    ) {
        log("PulsateManager - createAttribute(attributeName = $attributeName, attributeValueInt = $attributeValueInt)")
        pulsateUserManager.createAttribute(attributeName, attributeValueInt)
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueString: String
    ) {
        log("PulsateManager - createAttribute - attributeName = $attributeName, attributeValueString = $attributeValueString")
        pulsateUserManager.createAttribute(attributeName, attributeValueString)
    }

    override fun createEvent(event: String) {
        log("PulsateManager - createEvent(event = $event)")
        pulsateUserManager.createEvent(event)
    }

    /**
     * The list form stays separate from createEvent all the way to the user manager. It is passed
     * as given, so an empty list still reaches it.
     */
    override fun createEvents(events: List<String>) {
        log("PulsateManager - createEvents(events = $events)")
        pulsateUserManager.createEvents(events)
    }

    /**
     * A null event is allowed by the signature and is forwarded without a check. What happens to
     * it is up to the user manager.
     */
    override fun createRevenueEvent(event: PulsateRevenueEvent?) {
        log("PulsateManager - createRevenueEvent(event = $event)")
        pulsateUserManager.createRevenueEvent(event)
    }

    /**
     * The list may hold null elements, and the whole list is passed on without filtering.
     */
    override fun createRevenueEvents(events: List<PulsateRevenueEvent?>) {
        log("PulsateManager - createRevenueEvents(events = $events)")
        pulsateUserManager.createRevenueEvents(events)
    }

    /**
     * value is forwarded as given, with no sign or range check here, so a negative value such as
     * -3 is passed on unchanged.
     */
    override fun decrementCounter(
        counterName: String,
        value: Int
    ) {
        log("PulsateManager - decrementCounter(counterName = $counterName, value = $value)")
        pulsateUserManager.decrementCounter(counterName, value)
    }

    override fun forceAttributeSync() {
        log("PulsateManager - forceAttributeSync()")
        pulsateUserManager.forceAttributeSync()
    }

    /**
     * The feed page comes back through the listener, not as a return value. page is passed without
     * bounds checking, and the signature allows a null listener.
     */
    override fun getFeed(page: Int, listener: IPulsateValueListener<PulsateFeedState>?) {
        log("PulsateManager - getFeed(page = $page, listener = $listener)")
        pulsateFeedManager.getFeed(page, listener)
    }

    /**
     * Unlike the calls around it, this forward writes no log line, so unread-count requests do not
     * show in the debug log.
     */
    override fun getFeedUnreadCount(listener: IPulsateValueListener<Int>?) {
        pulsateFeedManager.getFeedUnreadCount(listener)
    }

    /**
     * This is one of two routes to the privacy setting. This callback form hands the listener to
     * the user manager. The suspend form below must be called from a coroutine and returns the
     * value directly.
     */
    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?) {
        log("PulsateManager - getPrivacy - listener = $listener")
        pulsateUserManager.getPrivacy(listener)
    }

    override suspend fun getPrivacy(): PulsatePrivacy {
        log("PulsateManager - suspend getPrivacy")
        return pulsateUserManager.getPrivacy()
    }

    /**
     * Each getter logs on every access, using the manager's toString, then returns the constructor
     * field typed as its public interface. Code that reads a getter repeatedly adds a log line
     * each time.
     */
    override val iPulsateFcmManager: IPulsateFcmManager
        get() {
            log("PulsateManager - getPulsateFcmManager() -$pulsateFcmManager")
            return pulsateFcmManager
        }

    override val iPulsateFeedManager: IPulsateFeedManager
        get() {
            log("PulsateManager - getPulsateFeedManager() - $pulsateFeedManager")
            return pulsateFeedManager
        }

    override val iPulsateInAppManager: IPulsateInAppManager
        get() {
            log("PulsateManager - getPulsateInAppManager() - $pulsateInAppManager")
            return pulsateInAppManager
        }

    override val iPulsateLocationManager: IPulsateLocationManager
        get() {
            log("PulsateManager - getPulsateLocationManager() - $pulsateLocationManager")
            return pulsateLocationManager
        }

    override val iPulsateSessionManager: IPulsateSessionManager
        get() {
            log("PulsateManager - getPulsateSessionManager - $pulsateSessionManager")
            return pulsateSessionManager
        }

    override val iPulsateUserManager: IPulsateUserManager
        get() {
            log("PulsateManager - getPulsateUserManager() - $pulsateUserManager")
            return pulsateUserManager
        }

    override fun getLastKnownLocation(listener: IPulsateValueListener<Location>) {
        log("PulsateManager - getLastKnownLocation(listener = $listener)")
        pulsateLocationManager.getLastKnownLocation(listener)
    }

    /**
     * The listener's value type is Int?, so the duration can come back as null.
     */
    override fun getSmallInAppNotificationDuration(listener: IPulsateValueListener<Int?>?) {
        log("PulsateManager - getSmallInAppNotificationDuration(listener = $listener)")
        pulsateInAppManager.getSmallInAppNotificationDuration(listener)
    }

    /**
     * The log line labels the item pulsateInboxItem even though the parameter is pulsateFeedItem.
     * Keep this in mind when searching logs.
     */
    override fun handleFeedClick(
        pulsateFeedItem: PulsateFeedItem,
        destination: Int
    ) {
        log("PulsateManager - handleFeedClick(pulsateInboxItem = $pulsateFeedItem, destination = $destination)")
        pulsateFeedManager.handleFeedClick(pulsateFeedItem, destination)
    }

    override fun incrementCounter(
        counterName: String,
        value: Int
    ) {
        log("PulsateManager - incrementCounter(counterName = $counterName, value = $value)")
        pulsateUserManager.incrementCounter(counterName, value)
    }

    override fun isInAppNotificationEnabled(listener: IPulsateValueListener<Boolean?>?) {
        log("PulsateManager - isInAppNotificationEnabled(listener = $listener)")
        pulsateInAppManager.isInAppNotificationEnabled(listener)
    }

    /**
     * This suspend form writes no log line, while its callback overload below does.
     */
    override suspend fun isLocationUpdatesEnabled(): Boolean {
        return pulsateLocationManager.isLocationUpdatesEnabled()
    }

    override fun isLocationUpdatesEnabled(listener: IPulsateValueListener<Boolean>) {
        log("PulsateManager - isLocationUpdatesEnabled(listener = $listener)")
        pulsateLocationManager.isLocationUpdatesEnabled(listener)
    }

    override fun isLocationWithBeaconEvents(listener: IPulsateValueListener<Boolean>) {
        log("PulsateManager - isLocationWithBeaconEvents(listener = $listener)")
        pulsateLocationManager.isLocationWithBeaconEvents(listener)
    }

    /**
     * The new-thread button flag is read here and written by setNewThreadButtonEnabled. Both go to
     * the feed manager.
     */
    override fun isNewThreadButtonEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isNewThreadButtonEnabled(listener = $listener)")
        pulsateFeedManager.isNewThreadButtonEnabled(listener)
    }

    override suspend fun isPushNotificationEnabled(): Boolean {
        log("PulsateManager - suspend isPushNotificationEnabled()")
        return pulsateFcmManager.isPushNotificationEnabled()
    }

    /**
     * This overload takes a non-null listener, as its interface declares.
     */
    override fun isPushNotificationEnabled(listener: IPulsateValueListener<Boolean>) {
        log("PulsateManager - isPushNotificationEnabled(listener = $listener)")
        pulsateFcmManager.isPushNotificationEnabled(listener)
    }

    override fun isUseInitialsEnabled(listener: IPulsateValueListener<Boolean>?) {
        log("PulsateManager - isUseInitialsEnabled(listener = $listener)")
        pulsateFeedManager.isUseInitialsEnabled(listener)
    }

    /**
     * Authorization state is answered by the feed manager, not the session or user manager. It
     * pairs with setUserAuthorized, which the login and logout helpers call.
     */
    override fun isUserAuthorized(listener: IPulsateValueListener<Boolean>) {
        log("PulsateManager - isUserAuthorized(listener = $listener)")
        pulsateFeedManager.isUserAuthorized(listener)
    }

    /**
     * Not part of the interface. The only state it asks to be logged is the location manager's.
     */
    fun logPulsateState() {
        log("PulsateManager - logPulsateState()")
        pulsateLocationManager.logCurrentState()
    }

    /**
     * The listener may be null. Any result comes back through it, not as a return value.
     */
    override fun logoutCurrentAlias(requestListener: IPulsateRequestListener?) {
        log("PulsateManager - logoutCurrentAlias - requestListener = $requestListener")
        pulsateSessionManager.logoutCurrentAlias(requestListener)
    }

    /**
     * The Boolean result comes straight from the FCM manager.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        log("PulsateManager - onMessageReceived(remoteMessage = $remoteMessage)")
        return pulsateFcmManager.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        log("PulsateManager - onNewToken(token = $token)")
        // Only the log line and the forward happen here. The token is stored by the FCM manager,
        // if at all.
        pulsateFcmManager.onNewToken(token)
    }

    /**
     * This is a different call on the in-app manager from showLastInAppNotification.
     * userHasLoggedIn uses that one, not this one.
     */
    override fun reshowLastInApp() {
        log("PulsateManager - reshowLastInApp")
        pulsateInAppManager.reshowLastInApp()
    }

    override fun sendLocationWithBeaconEvents(enabled: Boolean) {
        log("PulsateManager - sendLocationWithBeaconEvents(enabled = $enabled)")
        pulsateLocationManager.sendLocationWithBeaconEvents(enabled)
    }

    /**
     * The auth data goes to the session manager, separate from the authorized flag the feed
     * manager keeps.
     */
    override fun setAuthorizationData(authData: PulsateAuthData) {
        log("PulsateManager - setAuthorizationData - authData = $authData")
        pulsateSessionManager.setAuthorizationData(authData)
    }

    override fun setBadgeUpdateListener(listener: IPulsateBadgeUpdateListener?) {
        // The log line names this setUnreadCountUpdateListener. Search logs under that label, not
        // setBadgeUpdateListener.
        log("PulsateManager - setUnreadCountUpdateListener(listener = $listener)")
        pulsateFcmManager.setBadgeUpdateListener(listener)
    }

    override fun setGeofenceListener(listener: IPulsateGeofenceListener?) {
        log("PulsateManager - setGeofenceListener(listener = $listener)")
        pulsateLocationManager.setGeofenceListener(listener)
    }

    override fun setInAppNotificationEnabled(showNext: Boolean) {
        // The parameter is named showNext, but the log labels it enabled. userHasLoggedIn passes
        // true and userHasLoggedOut passes false.
        log("PulsateManager - setInAppNotificationEnabled(enabled = $showNext)")
        pulsateInAppManager.setInAppNotificationEnabled(showNext)
    }

    override fun setLocationUpdatesEnabled(enabled: Boolean,) {
        log("PulsateManager - setLocationUpdatesEnabled(enabled = $enabled)")
        pulsateLocationManager.setLocationUpdatesEnabled(enabled)
    }

    override fun setNewThreadButtonEnabled(enabled: Boolean) {
        log("PulsateManager - setNewThreadButtonEnabled(enabled = $enabled)")
        pulsateFeedManager.setNewThreadButtonEnabled(enabled)
    }

    override fun setOnInboxRightButtonClickListener(listener: View.OnClickListener?) {
        log("PulsateManager - setOnInboxRightButtonClickListener(listener = $listener)")
        pulsateFeedManager.setOnInboxRightButtonClickListener(listener)
    }

    /**
     * Pairs with both getPrivacy forms, which read the setting back from the same user manager.
     */
    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateManager - setPrivacy - privacy = $privacy")
        pulsateUserManager.setPrivacy(privacy)
    }

    override fun setPulsateErrorListener(listener: IPulsateErrorListener?) {
        // Only the stored field changes. Nothing is logged, and nothing here passes the listener
        // to any sub-manager.
        mPulsateErrorListener = listener
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        log("PulsateManager - setPushNotificationEnabled(enabled = $enabled)")
        pulsateFcmManager.setPushNotificationEnabled(enabled)
    }

    /**
     * seconds is forwarded as given, with no range check, so 0 or a negative value is passed on
     * unchanged.
     */
    override fun setSmallInAppNotificationDuration(seconds: Int) {
        log("PulsateManager - setSmallInAppNotificationDuration(seconds = $seconds)")
        pulsateInAppManager.setSmallInAppNotificationDuration(seconds)
    }

    override fun setUserAuthorized(authorized: Boolean) {
        // The login helper passes true before it shows the last unauthorized message, and the
        // logout helper passes false.
        log("PulsateManager - setUserAuthorized(authorized = $authorized)")
        pulsateFeedManager.setUserAuthorized(authorized)
    }

    override fun setUserUnauthorizedListener(listener: IPulsateUserUnauthorizedListener?) {
        log("PulsateManager - setUserUnauthorizedListener(listener = $listener)")
        pulsateFeedManager.setUserUnauthorizedListener(listener)
    }

    override fun showFeed(listener: IPulsateFeedListener?) {
        log("PulsateManager - showFeed()")
        pulsateFeedManager.showFeed(listener)
    }

    override fun showLastInAppNotification() {
        log("PulsateManager - showLastInAppNotification")
        pulsateInAppManager.showLastInAppNotification()
    }

    override fun showLastUnauthorizedMessage() {
        log("PulsateManager - showLastUnauthorizedMessage()")
        pulsateFeedManager.showLastUnauthorizedMessage()
    }

    /**
     * Not part of the interface. Of the six managers, only the location manager is started here.
     */
    fun start() {
        log("PulsateManager - start")
        pulsateLocationManager.start()
    }

    override fun startPulsateSession(requestListener: IPulsateRequestListener?) {
        log("PulsateManager - startPulsateSession - requestListener = $requestListener")
        pulsateSessionManager.startPulsateSession(requestListener)
    }

    /**
     * The alias is passed on without checks, so an empty string reaches the session manager as is.
     */
    override fun startPulsateSessionForAlias(
        alias: String,
        requestListener: IPulsateRequestListener?
    ) {
        log("PulsateManager - startPulsateSessionForAlias - alias = $alias, requestListener = $requestListener")
        pulsateSessionManager.startPulsateSessionForAlias(alias, requestListener)
    }

    /**
     * Age is taken as a String and passed on without parsing.
     */
    override fun updateAge(age: String) {
        log("PulsateManager - updateAge - age = $age")
        pulsateUserManager.updateAge(age)
    }

    override fun updateEmail(email: String) {
        log("PulsateManager - updateEmail - email = $email")
        pulsateUserManager.updateEmail(email)
    }

    /**
     * First and last name accept null, unlike email, age and phone number.
     */
    override fun updateFirstName(firstName: String?) {
        log("PulsateManager - updateFirstName - firstName = $firstName")
        pulsateUserManager.updateFirstName(firstName)
    }

    override fun updateGender(gender: PulsateGender?) {
        log("PulsateManager - updateGender - gender = $gender")
        pulsateUserManager.updateGender(gender)
    }

    override fun updateLastName(lastName: String?) {
        log("PulsateManager - updateLastName - lastName = $lastName")
        pulsateUserManager.updateLastName(lastName)
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateManager - updatePhoneNumber - phoneNumber = $phoneNumber")
        pulsateUserManager.updatePhoneNumber(phoneNumber)
    }

    /**
     * Pairs with isUseInitialsEnabled, which reads the same flag from the feed manager.
     */
    override fun useInitialsForUserAvatar(useInitials: Boolean) {
        log("PulsateManager - useInitialsForUserAvatar(useInitials = $useInitials)")
        pulsateFeedManager.useInitialsForUserAvatar(useInitials)
    }

    /**
     * The Boolean comes straight from the location manager. The launcher is star-projected, so
     * this class places no constraint on its input type.
     */
    override fun askForBackgroundLocationPermission(
        activity: Activity,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<*>
    ) : Boolean {
        log("PulsateManager - askForBackgroundLocationPermission(activity = $activity)")
        return pulsateLocationManager.askForBackgroundLocationPermission(
            activity,
            listener,
            resultLauncher
        )
    }

    /**
     * It has the same shape as the background request above but calls the location manager's
     * foreground permission method.
     */
    override fun askForLocationPermission(
        activity: Activity,
        listener: IPulsateInAppLocationListener?,
        resultLauncher: ActivityResultLauncher<*>
    ): Boolean {
        log("PulsateManager - askForLocationPermission(activity = $activity)")
        return pulsateLocationManager.askForLocationPermission(
            activity,
            listener,
            resultLauncher
        )
    }

    /**
     * Each step goes through this class's own methods, so each writes its own log line. In-app
     * display is enabled before the last in-app is shown, and the user is marked authorized before
     * the last unauthorized message is shown. If a manager checks its flag when asked to show, it
     * sees the new value.
     */
    override fun userHasLoggedIn() {
        setInAppNotificationEnabled(true)
        showLastInAppNotification()
        setUserAuthorized(true)
        showLastUnauthorizedMessage()
    }

    /**
     * Only the two flags set at login are turned off. No session is ended and logoutCurrentAlias
     * is not called.
     */
    override fun userHasLoggedOut() {
        setInAppNotificationEnabled(false)
        setUserAuthorized(false)
    }

    /**
     * All log lines here share one logger channel and one tag, so the facade's output can be
     * filtered as a single stream.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_MANAGER,
            message
        )
    }
}
