/*
 * Declares user profile and tracking calls: reading and writing privacy, updating profile fields,
 * typed custom attributes, counters, plain and revenue events, and a forced attribute sync. None
 * of them returns a value except the suspending getPrivacy.
 */
package com.obvora.external.pulsate.manager.sub

import com.obvora.external.pulsate.PulsateRevenueEvent
import com.obvora.external.pulsate.common.PulsateGender
import com.obvora.external.pulsate.common.PulsatePrivacy
import com.obvora.external.pulsate.listener.IPulsateValueListener
import java.util.Date

/**
 * Pulsate User Manager
 */
interface IPulsateUserManager {

    fun getPrivacy(listener: IPulsateValueListener<PulsatePrivacy>?)

    suspend fun getPrivacy(): PulsatePrivacy

    fun setPrivacy(privacy: PulsatePrivacy)

    fun updateFirstName(name: String?)

    fun updateLastName(lastName: String?)

    fun updateGender(gender: PulsateGender?)

    fun updateAge(age: String)

    fun updatePhoneNumber(phoneNumber: String)

    fun updateEmail(email: String)

    /**
     * Overloaded by value type (String, Int, Float, Boolean, Date); the compiler picks one from
     * the static type of value.
     */
    fun createAttribute(key: String, value: String)

    fun createAttribute(key: String, value: Int)

    fun createAttribute(key: String, value: Float)

    fun createAttribute(key: String, value: Boolean)

    fun createAttribute(key: String, value: Date)

    fun incrementCounter(key: String, byValue: Int)

    fun decrementCounter(key: String, byValue: Int)

    fun createEvent(event: String)

    fun createEvents(events: List<String>)

    fun createRevenueEvent(event: PulsateRevenueEvent?)

    /**
     * List elements may be null, matching the nullable single-event form.
     */
    fun createRevenueEvents(events: List<PulsateRevenueEvent?>)

    fun forceAttributeSync()
}
