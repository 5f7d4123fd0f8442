/*
 * Manages the user side of the SDK: it reacts to session lifecycle events and serves the public
 * user API for profile fields, privacy, custom attributes, counters, events and revenue events.
 * Profile fields go straight to updateUserData, while attributes and counters all pass through
 * updateProperty into insertUserUpdates. Events go through pulsateDataManager.sendCustomEvents,
 * and each in-app notification it emits is shown by the in-app manager. Privacy is shared state
 * under the local key "PRIVACY": setPrivacy stores it first, a debounced job later sends and
 * clears it, and getPrivacy and a successful session start both read it. Failures in background
 * work are reported to the New Relic manager from the DI provider.
 */
package com.obvora.internal.features.user

import android.app.Application

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import com.obvora.external.pulsate.manager.sub.IPulsateUserManager
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.PulsateDataManager
import com.obvora.internal.data.model.PulsateCustomEvent
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.inapp.PulsateInAppManager
import com.obvora.internal.features.user.use_case.PulsateUserField
import com.obvora.internal.features.user.use_case.PulsateUserUseCases
import com.obvora.internal.lifecycle.PulsateLifecycleListener
import com.obvora.internal.lifecycle.events.PulsateActivityEvent
import com.obvora.internal.lifecycle.events.PulsateAppEvent
import com.obvora.internal.lifecycle.events.PulsateFragmentEvent
import com.obvora.internal.lifecycle.events.PulsateSessionEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Of the lifecycle callbacks, only session events do anything; activity, app and fragment events
 * are ignored.
 */
internal class PulsateUserManager(
    val application: Application,
    val pulsateInAppManager: PulsateInAppManager,
    val pulsateDataManager: PulsateDataManager,
    internal val pulsateUserUseCases: PulsateUserUseCases
) : PulsateLifecycleListener(), IPulsateUserManager {
    init {
        log("PulsateUserManager - init")
    }

    /**
     * Holds the latest setPrivacy job. Each call cancels the previous one first, so when calls
     * come quickly only the last choice is sent; for example, an unsubscribe still in its
     * 60-second delay is dropped when a subscribe follows.
     */
    private var mPrivacyDebounceJob: Job? = null

    /**
     * Forwards to the data manager unchanged; createEvent and createEvents use it, while the
     * revenue methods call sendCustomEvents directly.
     */
    private fun handleCreateEvent(
        customEvents: List<PulsateCustomEvent>
    ): Observable<PulsateInAppNotification> {
        log("PulsateUserManager - handleCreateEvent(customEvents = $customEvents)")
        return pulsateDataManager.sendCustomEvents(
            customEvents = customEvents
        )
    }

    private fun handleSessionEvent(event: PulsateSessionEvent) {
        log("PulsateUserManager - handleSessionEvent()")
        
        // Default, block and end events are ignored; only logout and session start act.
        when (event) {
            is PulsateSessionEvent.OnDefault -> {}
            is PulsateSessionEvent.OnPulsateSessionBlock -> {}
            is PulsateSessionEvent.OnPulsateSessionEnd -> {}
            is PulsateSessionEvent.OnPulsateLogout -> {
                // On logout, an update request with threshold 1 is issued first and the active
                // alias is reset after it.
                pulsateUserUseCases.sendUpdateUserRequest.invoke(
                    threshold = 1,
                    source = "PulsateUserManager - handleSessionEvent() - logout"
                )

                pulsateUserUseCases.setActiveUserAlias.invoke(alias = "")
            }
            is PulsateSessionEvent.OnPulsateSessionStart -> {
                // The threshold passed depends only on whether the alias changed: 1 if it did, 2
                // if not.
                if (event.aliasChanged) {
                    pulsateUserUseCases.sendUpdateUserRequest.invoke(
                        threshold = 1,
                        source = "PulsateUserManager - handleSessionEvent() - alias changed"
                    )
                } else {
                    pulsateUserUseCases.sendUpdateUserRequest.invoke(
                        threshold = 2,
                        source = "PulsateUserManager - handleSessionEvent() - alias the same"
                    )
                }

                // Start data and any pending privacy choice are applied only when the session
                // start succeeded.
                if (event.success) {

                    event.pulsateStartAndGetData?.let {
                        handleStartPulsateSessionEvent(it)
                    }

                    // A value still stored here means an earlier setPrivacy job did not finish and
                    // clear it. Re-applying it stores it again and starts a new debounced job, so
                    // a pending unsubscribe waits another 60 seconds. Any stored string other than
                    // "unsubscribe" maps to SUBSCRIBE.
                    pulsateDataManager.getLocalValue("PRIVACY")?.let { privacy ->
                        val pulsatePrivacy: PulsatePrivacy = when(privacy) {
                            "subscribe" -> PulsatePrivacy.SUBSCRIBE
                            "unsubscribe" -> PulsatePrivacy.UNSUBSCRIBE
                            else -> PulsatePrivacy.SUBSCRIBE
                        }

                        setPrivacy(privacy = pulsatePrivacy)
                    }
                }
            }
        }
    }

    private fun handleStartPulsateSessionEvent(data: PulsateStartAndGetData) {
        log("PulsateUserManager - handleStartPulsateSessionEvent()")

        // The flag is inverted: optedOutOfPush true is stored as "false", false as "true".
        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_PUSH,
            value = if (data.optedOutOfPush) "false" else "true"
        )

        // The avatar URL from the start data is passed on as it is.
        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_AVATAR,
            value = data.userAvatarUrl
        )
    }

    override fun onPulsateActivityEvent(event: PulsateActivityEvent) {}

    override fun onPulsateAppEvent(event: PulsateAppEvent) {}

    override fun onPulsateFragmentEvent(event: PulsateFragmentEvent) {}

    override fun onPulsateSessionEvent(event: PulsateSessionEvent) {
        handleSessionEvent(event = event)
    }

    /**
     * A locally stored choice wins over user data, because it may not have been sent yet. Unlike
     * the listener variant, an unknown stored value falls through to user data. Any exception
     * is passed on to the caller.
     */
    override suspend fun getPrivacy(): PulsatePrivacy {
        return try {
            // The return inside let is a non-local return from getPrivacy, allowed because let is
            // inline. An unknown string makes the when do nothing, so the code goes on to the user
            // data.
            pulsateDataManager.getLocalValue("PRIVACY")?.let { privacy ->
                when(privacy) {
                    "subscribe" -> return PulsatePrivacy.SUBSCRIBE
                    "unsubscribe" -> return PulsatePrivacy.UNSUBSCRIBE
                    else -> {}
                }
            }

            val userData = pulsateUserUseCases.getUserData.invoke()
            if (userData.privacy) PulsatePrivacy.SUBSCRIBE else PulsatePrivacy.UNSUBSCRIBE
        } catch(e: Exception) {
            // The trace is printed and the same exception rethrown, so callers still see the
            // failure.
            e.printStackTrace()
            throw e
        }
    }

    override fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?) {
        log("PulsateUserManager - getPrivacy(listener = $listener)")

        // The lookup runs in mScope with Pulsate.mHandler as context; this method returns before
        // the listener is called.
        mScope.launch(Pulsate.mHandler) {
            try {
                pulsateDataManager.getLocalValue("PRIVACY")?.let { privacy ->
                    when(privacy) {
                        "subscribe" -> {
                            // With a null listener the lookup still runs but its result goes
                            // nowhere.
                            listener?.onSuccessMainThread(result = PulsatePrivacy.SUBSCRIBE)
                        }
                        "unsubscribe" -> {
                            listener?.onSuccessMainThread(result = PulsatePrivacy.UNSUBSCRIBE)
                        }
                        else -> {}
                    }
                    // A locally stored value always ends the lookup, even an unknown one
                    return@launch
                }

                val userData = pulsateUserUseCases.getUserData.invoke()
                listener?.onSuccessMainThread(
                    result = if (userData.privacy) PulsatePrivacy.SUBSCRIBE else PulsatePrivacy.UNSUBSCRIBE
                )
            } catch(e: Exception) {
                // Failures reach the listener instead of being thrown, unlike the suspend variant.
                listener?.onErrorMainThread(e)
            }
        }
    }

    override fun setPrivacy(privacy: PulsatePrivacy) {
        log("PulsateUserManager - setPrivacy(privacy = $privacy)")

        // In unit-test mode the value is written straight to user data, skipping local storage,
        // the delay and the user data comparison.
        if (PulsateDebugLogger.UNIT_TEST_MODE) {
            pulsateUserUseCases.updateUserData.invoke(
                field = PulsateUserField.UPDATE_PRIVACY,
                value = privacy.value
            )
            
            return
        }

        var pulsatePrivacy = "subscribe"
        when(privacy) {
            is PulsatePrivacy.SUBSCRIBE -> pulsatePrivacy = "subscribe"
            is PulsatePrivacy.UNSUBSCRIBE -> pulsatePrivacy = "unsubscribe"
        }

        // Stored before the job starts, so getPrivacy sees the new choice at once and a later
        // session start can re-apply it if the job never completes.
        pulsateDataManager.persistLocally("PRIVACY", pulsatePrivacy)

        mPrivacyDebounceJob?.cancel()
        // Cancelling and replacing the job here, together with the delay below, is what makes this
        // a debounce.
        mPrivacyDebounceJob = mScope.launch(Pulsate.mHandler) {
            if (privacy is PulsatePrivacy.UNSUBSCRIBE) {
                // Only unsubscribing waits, for 60000 ms, which is 60 seconds; subscribing is sent
                // at once. A subscribe within that window cancels the waiting unsubscribe job
                // before it sends anything.
                delay(60000L)
            }

            try {
                // The stored value is cleared only once the request is done or not needed. If
                // anything below throws, a later session start can re-apply it.
                val userData = pulsateUserUseCases.getUserData.invoke()
                // When userData.privacy is true and the requested value is "true", the stored
                // state already matches, so nothing is sent and only the local value is cleared.
                // The next check covers false and "false" the same way.
                if (userData.privacy && privacy.value == "true") {
                    pulsateDataManager.clearLocalData("PRIVACY")
                    return@launch
                }

                if (!userData.privacy && privacy.value == "false") {
                    pulsateDataManager.clearLocalData("PRIVACY")
                    return@launch
                }

                // Two writes follow: the data manager gets the "subscribe" or "unsubscribe"
                // string, then user data gets privacy.value.
                pulsateDataManager.setPrivacy(type = pulsatePrivacy)

                pulsateUserUseCases.updateUserData.invoke(
                    field = PulsateUserField.UPDATE_PRIVACY,
                    value = privacy.value
                )

                pulsateDataManager.clearLocalData("PRIVACY")
            } catch(e: Exception) {
                // On failure the local value stays stored, which is what lets a later successful
                // session start retry.
                PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                    .caughtException(e = e)
            }

        }
    }

    override fun updateEmail(email: String) {
        log("PulsateUserManager - updateEmail(email = $email)")

        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_EMAIL,
            value = email
        )
    }

    override fun updatePhoneNumber(phoneNumber: String) {
        log("PulsateUserManager - updatePhoneNumber(phoneNumber = $phoneNumber)")

        val phoneUtil = PhoneNumberUtil.getInstance()
        var parsedNumber: Phonenumber.PhoneNumber? = null
        try {
            // Parsing with a null region means libphonenumber only accepts numbers in
            // international form starting with a plus sign; anything else throws
            // NumberParseException and leaves parsedNumber null.
            parsedNumber = phoneUtil.parse(phoneNumber, null)
        } catch (e: NumberParseException) {
            PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                .caughtException(e = e)
        }

        // Both unparsable and invalid numbers are dropped without updating user data; only the
        // parse error is reported.
        if (parsedNumber == null) {
            return
        }

        if (!phoneUtil.isValidNumber(parsedNumber)) {
            return
        }

        val phoneNumberFormatted: String = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        // INTERNATIONAL format separates digit groups with spaces and sometimes hyphens; removing
        // both leaves the plus sign followed by digits only.
        val phoneNumberSanitized = phoneNumberFormatted.replace(" ", "").replace("-", "")

        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_PHONE_NUMBER,
            value = phoneNumberSanitized
        )
    }

    override fun updateFirstName(firstName: String?) {
        log("PulsateUserManager - updateFirstName(firstName = $firstName)")

        // A null name is stored as an empty string rather than skipped.
        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_FIRST_NAME,
            value = firstName ?: ""
        )
    }

    override fun updateLastName(lastName: String?) {
        log("PulsateUserManager - updateLastName(lastName = $lastName)")

        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_LAST_NAME,
            value = lastName ?: ""
        )
    }

    override fun updateAge(age: String) {
        log("PulsateUserManager - updateAge(age = $age)")

        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_AGE,
            value = age
        )
    }

    override fun updateGender(gender: PulsateGender?) {
        log("PulsateUserManager - updateGender(gender = $gender)")

        // A null gender is stored as an empty string.
        pulsateUserUseCases.updateUserData.invoke(
            field = PulsateUserField.UPDATE_GENDER,
            value = gender?.value ?: ""
        )
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueString: String
    ) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueString = $attributeValueString)")

        // Each createAttribute overload turns its value into a string plus a type tag and hands
        // them to updateProperty as an "update"; there is no name check here, but updateProperty
        // drops an empty name.
        updateProperty(
            updateType = "update",
            propertyName = attributeName,
            propertyValue = attributeValueString,
            valueType = "String"
        )
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueInt: Int
    ) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueInt = $attributeValueInt)")

        updateProperty(
            updateType = "update",
            propertyName = attributeName,
            propertyValue = "${attributeValueInt}",
            valueType = "Integer"
        )
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueFloat: Float
    ) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueFloat = $attributeValueFloat)")

        // The Float goes through its Kotlin string form, so 1.5f becomes "1.5".
        updateProperty(
            updateType = "update",
            propertyName = attributeName,
            propertyValue = "${attributeValueFloat}",
            valueType = "Float"
        )
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueBool: Boolean
    ) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueBool = $attributeValueBool)")

        updateProperty(
            updateType = "update",
            propertyName = attributeName,
            propertyValue = "${attributeValueBool}",
            valueType = "Boolean"
        )
    }

    override fun createAttribute(
        attributeName: String,
        attributeValueDate: Date
    ) {
        log("PulsateUserManager - createAttribute(attributeName = $attributeName, attributeValueDate = $attributeValueDate)")
        
        // The Date is sent as Date.toString(), in the JVM's default text format and time zone, not
        // as epoch seconds.
        updateProperty(
            updateType = "update",
            propertyName = attributeName,
            propertyValue = "${attributeValueDate}",
            valueType = "Date"
        )
    }

    override fun incrementCounter(
        counterName: String,
        valueToIncrement: Int
    ) {
        log("PulsateUserManager - incrementCounter(counterName = $counterName, value = $valueToIncrement)")

        // The same empty-name check happens in updateProperty, but this one also logs why the call
        // was dropped. The amount is not checked, so zero or negative values pass through.
        if (counterName.isEmpty()) {
            log("PulsateUserManager - incrementCounter() - error - counterName.isEmpty()")
            return
        }

        updateProperty(
            updateType = "increment",
            propertyName = counterName,
            propertyValue = "${valueToIncrement}",
            valueType = "Integer"
        )
    }

    override fun decrementCounter(
        counterName: String,
        valueToDecrement: Int
    ) {
        log("PulsateUserManager - decrementCounter(counterName = $counterName, value = $valueToDecrement)")

        if (counterName.isEmpty()) {
            log("PulsateUserManager - decrementCounter() - error - counterName.isEmpty()")
            return
        }

        updateProperty(
            updateType = "decrement",
            propertyName = counterName,
            propertyValue = "${valueToDecrement}",
            valueType = "Integer"
        )
    }

    override fun forceAttributeSync() {
        log("PulsateUserManager - forceAttributeSync()")

        // Uses threshold 1, the same as logout and an alias change.
        pulsateUserUseCases.sendUpdateUserRequest.invoke(
            threshold = 1,
            source = "PulsateUserManager - forceAttributeSync()"
        )
    }

    override fun createEvent(event: String) {
        log("PulsateUserManager - createEvent(event = $event)")

        if (event.isEmpty()) {
            log("PulsateUserManager - createEvent() - event.isEmpty()")
            return
        }

        val events: MutableList<PulsateCustomEvent> = ArrayList()
        // The timestamp is epoch seconds by integer division: 12345678 ms gives "12345".
        events.add(
            PulsateCustomEvent(
                eventName = event,
                eventStartDate = "${System.currentTimeMillis() / 1000}" // unix
            )
        )

        // Each notification the send emits is shown through the in-app manager; errors are
        // reported rather than thrown to the caller.
        handleCreateEvent(customEvents = events)
            .subscribe(object : Observer<PulsateInAppNotification> {
                override fun onNext(inAppNotification: PulsateInAppNotification) {
                    pulsateInAppManager.showInAppMessageFromEvent(inAppNotification)
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                        .caughtException(e = e)
                }
            })
    }

    override fun createEvents(events: List<String>) {
        log("PulsateUserManager - createEvents(events = $events)")

        // Only an empty list is rejected; empty names inside it are not filtered, unlike
        // createEvent.
        if (events.isEmpty()) {
            log("PulsateUserManager - createEvents() - events.isEmpty()")
            return
        }

        val customEvents: MutableList<PulsateCustomEvent> = ArrayList()
        // The time is read per item, so events in one batch can differ by a second if the loop
        // crosses a second boundary.
        for (eventName in events) {
            customEvents.add(
                PulsateCustomEvent(
                    eventName = eventName,
                    eventStartDate = "${System.currentTimeMillis() / 1000}" // unix
                )
            )
        }

        handleCreateEvent(customEvents = customEvents)
            .subscribe(object : Observer<PulsateInAppNotification> {
                override fun onNext(inAppNotification: PulsateInAppNotification) {
                    pulsateInAppManager.showInAppMessageFromEvent(inAppNotification)
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onError(e: Throwable) {
                    PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                        .caughtException(e = e)
                }
            })
    }

    /**
     * Unlike createEvent, there is no empty-name check; a null event sends nothing. The currency
     * is sent as its symbol.
     */
    override fun createRevenueEvent(event: PulsateRevenueEvent?) {
        log("PulsateUserManager - createRevenueEvent(event = $event)")
        if (event == null) return

        val events: MutableList<PulsateCustomEvent> = ArrayList()
        events.add(
            PulsateCustomEvent(
                eventName = event.mEventName,
                price = event.mAmount,
                priceCurrency = event.mCurrency.mCurrencySymbol,
                eventStartDate = "${System.currentTimeMillis() / 1000}" // unix
            )
        )

        // Goes to sendCustomEvents directly, but handles results the same way as createEvent.
        pulsateDataManager.sendCustomEvents(events).subscribe(object: Observer<PulsateInAppNotification> {
            override fun onNext(pulsateInAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(pulsateInAppNotification)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                    .caughtException(e)
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        })
    }

    override fun createRevenueEvents(events: List<PulsateRevenueEvent?>) {
        log("PulsateUserManager - createRevenueEvents(events = $events)")

        // Each revenue event gets its own timestamp; only null entries are skipped.
        if (events.isEmpty()) {
            log("PulsateUserManager - createRevenueEvents() - events.isEmpty()")
            return
        }

        val customEvents: MutableList<PulsateCustomEvent> = ArrayList()
        // If every entry is null, the list passed the isEmpty check above and sendCustomEvents is
        // called with an empty list.
        for (event in events.filterNotNull()) {
            customEvents.add(
                PulsateCustomEvent(
                    eventName = event.mEventName,
                    price = event.mAmount,
                    priceCurrency = event.mCurrency.mCurrencySymbol,
                    eventStartDate = "${System.currentTimeMillis() / 1000}" // unix
                )
            )
        }

        pulsateDataManager.sendCustomEvents(customEvents).subscribe(object: Observer<PulsateInAppNotification> {
            override fun onNext(pulsateInAppNotification: PulsateInAppNotification) {
                pulsateInAppManager.showInAppMessageFromEvent(pulsateInAppNotification)
            }

            override fun onError(e: Throwable) {
                PulsateProvider.getDI(application = application).pulsateNewRelicManager()
                    .caughtException(e)
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Shared path for all attribute and counter calls; the change is recorded with
     * insertUserUpdates and no request is sent from here.
     */
    private fun updateProperty(
        updateType: String,
        propertyName: String,
        propertyValue: String,
        valueType: String
    ) {
        log("PulsateUserManager - updateProperty(updateType = $updateType, propertyName = $propertyName, propertyValue = $propertyValue, valueType = $valueType)")

        // An empty updateType or propertyName drops the update, with only the entry log to show
        // it.
        if (updateType.isEmpty() || propertyName.isEmpty()) {
            return
        }

        pulsateUserUseCases.insertUserUpdates.invoke(
            propertyName = propertyName,
            updateType = updateType,
            propertyValue = propertyValue,
            valueType = valueType
        )
    }

    /**
     * Output appears only when the LOG_PULSATE_USER_MANAGER flag is on.
     */
    private fun log(message: String) {
        PulsateDebugLogger.showLog(
            isEnabled = PulsateDebugLogger.LOG_PULSATE_USER_MANAGER,
            logTag = PulsateLogTag.PULSATE_USER_MANAGER,
            message = message
        )
    }
}
