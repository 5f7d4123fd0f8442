/*
 * Builds the SDK's Retrofit client and forwards each backend call to one of two API interfaces,
 * returning either RxJava Observables or suspend results. Construction runs createAPI once against
 * the injected OkHttpClient. addInterceptors then swaps in a rebuilt client and recreates Retrofit
 * and both interfaces, so later calls use the new interceptor chain. Observable methods run the
 * request on the io scheduler and deliver results on the Android main thread, mapping DTOs to
 * domain models where a model type is returned. Suspend methods call the interface directly and
 * leave threading to the caller and Retrofit.
 */
package com.obvora.internal.data.network

import android.app.Application
import android.content.pm.ApplicationInfo
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.obvora.internal.dagger.module.PulsateInterceptorProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItem
import com.obvora.internal.data.model.feed.messages.PulsateGetMessage
import com.obvora.internal.data.model.feed.messages.PulsateMessage
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.session.PulsateGetData
import com.obvora.internal.data.model.session.PulsateStartAndGetData
import com.obvora.internal.data.model.session.inappnotification.PulsateInAppNotification
import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.interfaces.PulsateInboxApiInterface
import com.obvora.internal.data.network.interfaces.PulsateUserApiInterface
import com.obvora.internal.features.debug.network.PulsateDebugHttpLogger
import com.obvora.internal.util.PulsateUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class PulsateRequestManager(
    private val mApplication: Application,
    private var mOkHttpClient: OkHttpClient,
    private val mInterceptorProvider: PulsateInterceptorProvider
) {

    // ========================================
    // Private Variables
    // ========================================

    private lateinit var mPulsateUserApiInterface: PulsateUserApiInterface
    /**
     * Like the user interface, this is replaced on every createAPI call, so callers should not
     * cache it.
     */
    private lateinit var mPulsateInboxApiInterface: PulsateInboxApiInterface
    /**
     * Built from whatever mOkHttpClient holds when createAPI runs, so it must be rebuilt whenever
     * that client is replaced.
     */
    private lateinit var mRetrofit: Retrofit
    /**
     * Declared above the init block, so it is assigned before createAPI reads it, because Kotlin
     * runs property initializers and init blocks in declaration order. Moving it below init would
     * make baseUrl receive null.
     */
    private val PULSATE_DOMAIN = "https://app.sdk-backend.example"

    // ========================================
    // Initializer
    // ========================================

    init {
        // Gives both lateinit interfaces a value before any public method can reach them.
        createAPI()
    }

    /**
     * Reads mOkHttpClient at call time, so addInterceptors must reassign the client before calling
     * this.
     */
    private fun createAPI() {
        mRetrofit = Retrofit.Builder().baseUrl(PULSATE_DOMAIN).client(mOkHttpClient)
            .addConverterFactory(GsonConverterFactory.create(PulsateUtils.getGson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        mPulsateUserApiInterface = mRetrofit.create(PulsateUserApiInterface::class.java)
        mPulsateInboxApiInterface = mRetrofit.create(PulsateInboxApiInterface::class.java)

    }

    // Debug interceptors: Chucker inspector and full body logging (debuggable builds only) and the SDK's own HTTP logger
    private fun createInterceptors(): List<Interceptor> {
        val list = mutableListOf<Interceptor>()
        // Checks the debuggable bit in the manifest flags. Release builds leave it unset, so only
        // the SDK logger below is added for them.
        val isDebuggable = (mApplication.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        if (isDebuggable) {
            // The Chucker collector keeps captured traffic with a FOREVER retention period.
            list.add(
                ChuckerInterceptor.Builder(mApplication).collector(
                    ChuckerCollector(
                        mApplication, false, RetentionManager.Period.FOREVER
                    )
                ).build()
            )
            val loggingInterceptor = HttpLoggingInterceptor()
            // BODY level logs headers and full request and response bodies.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            list.add(loggingInterceptor)
        }
        // Added whether or not the build is debuggable.
        list.add(PulsateDebugHttpLogger())


        return list
    }

    /**
     * Produces an interceptor chain in this order: debug interceptors, then the caller's list,
     * then the provider's list. Because existing interceptors are cleared first, each call
     * replaces the previous set rather than adding to it. For example, calling with [A] and then
     * with [B] leaves debug + B + provider, with no A. An empty list still installs the debug and
     * provider interceptors.
     */
    fun addInterceptors(interceptors: List<Interceptor>) {
        val builder = mOkHttpClient.newBuilder()
        // Clears only the application interceptors. Network interceptors copied from the old
        // client stay in place.
        builder.interceptors().clear()
        for (interceptor in createInterceptors()) {
            builder.addInterceptor(interceptor)
        }
        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        for (interceptor in mInterceptorProvider.interceptors) {
            builder.addInterceptor(interceptor)
        }
        // newBuilder shares the dispatcher and connection pool with the old client, so requests
        // already sent on the old client still appear in that dispatcher.
        mOkHttpClient = builder.build()
        // Rebuilds Retrofit so later calls go through the new client. Observables created before
        // this point keep the old interface instance.
        createAPI()
    }

    // ========================================
    // Public Methods
    // ========================================

    fun archiveInboxItem(archiveBody: PulsateArchiveBody): Observable<Any> {
        // The request runs on the io scheduler and the result is delivered on the main thread, the
        // same pattern as every Observable method here.
        return mPulsateInboxApiInterface.archiveInboxItem(archiveBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun cancelAllRequests() {
        // Cancels queued and running calls on the current client's dispatcher. Because rebuilt
        // clients share that dispatcher, calls made through earlier clients are cancelled too.
        mOkHttpClient.dispatcher.cancelAll()
    }

    /**
     * Has no scheduler or mapping of its own, so the raw response is returned to the coroutine
     * caller.
     */
    suspend fun endSession(updateDataBody: PulsateUpdateDataBody): Any {
        return mPulsateUserApiInterface.endSession(updateDataBody)
    }

    fun getData(requestParams: Map<String, String>): Observable<PulsateGetData> {
        return mPulsateUserApiInterface.getData(requestParams)
            .map {
                // Maps the DTO to a domain model on the io thread, before the result is handed to
                // the main thread.
                it.asDomainModel()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the DTO unmapped, unlike the other feed methods, which map to domain models.
     */
    suspend fun getFeed(requestParams: Map<String, String>): PulsateFeedDTO {
        return mPulsateInboxApiInterface.getFeed(requestParams)
    }

    /**
     * The 500 ms delay shifts only successful emissions, onto the computation scheduler, before
     * observeOn moves them to main. Errors are not delayed.
     */
    fun getInboxItem(requestParams: Map<String, String>): Observable<PulsateFeedItem> {
        return mPulsateInboxApiInterface.getInboxItem(requestParams)
            .map {
                it.asDomainModel()
            }
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same 500 ms success-only delay as getInboxItem.
     */
    fun getThreadMessages(requestParams: Map<String, String>): Observable<PulsateGetMessage> {
        return mPulsateInboxApiInterface.getThreadMessages(requestParams)
            .map { it.asDomainModel() }
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Passes the server response through unmapped as Any.
     */
    fun logoutCurrentUser(logoutBody: PulsateLogoutBody): Observable<Any> {
        return mPulsateUserApiInterface.logoutCurrentUser(logoutBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fire-and-report call, with no mapping of the response.
     */
    fun sendBeaconEvent(sendBeaconEventsBody: PulsateSendBeaconEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendBeaconEvents(
            sendBeaconEventsBody
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps the response to an in-app notification model that the caller may display.
     */
    fun sendCustomEvents(customEventsBody: PulsateSendCustomEventsBody): Observable<PulsateInAppNotification> {
        return mPulsateUserApiInterface.sendCustomEvents(customEventsBody)
            .map { it.asDomainModel() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unmapped response, like sendBeaconEvent.
     */
    fun sendGeofenceEvent(sendGeofenceEventsBody: PulsateSendGeofenceEventsBody): Observable<Any> {
        return mPulsateUserApiInterface.sendGeofenceEvent(sendGeofenceEventsBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Delivers the sent message as a domain model after the 500 ms success-only delay.
     */
    fun sendMessage(sendMessageBody: PulsateSendMessageBody): Observable<PulsateMessage> {
        return mPulsateInboxApiInterface.sendMessage(sendMessageBody)
            .map { it.asDomainModel() }
            .delay(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps the response to a domain model, with no delay, unlike sendMessage.
     */
    fun sendNewThread(createNewThreadBody: PulsateCreateNewThreadBody): Observable<PulsateCreateThread> {
        return mPulsateInboxApiInterface.sendNewThread(createNewThreadBody)
            .map { it.asDomainModel() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The DTO is converted to a domain model inside this call, so the caller receives only the
     * mapped result.
     */
    suspend fun sendStartSession(startSessionBody: PulsateStartSessionBody): PulsateStartAndGetData {
        return mPulsateUserApiInterface.sendStartSession(startSessionBody).asDomainModel()
    }

    /**
     * Each of these suspend setters returns the raw response as Any.
     */
    suspend fun setLocationSettings(setLocationTrackingBody: PulsateSetLocationTrackingBody): Any {
        return mPulsateUserApiInterface.setLocationSettings(setLocationTrackingBody)
    }

    suspend fun setPrivacy(setPrivacyBody: PulsateSetPrivacyBody): Any {
        return mPulsateUserApiInterface.setPrivacy(setPrivacyBody)
    }

    suspend fun setPushPreferences(setPushPreferencesBody: PulsateSetPushPreferencesBody): Any {
        return mPulsateUserApiInterface.setPushPreferences(setPushPreferencesBody)
    }

    /**
     * The response is discarded. Failures still surface as exceptions thrown to the coroutine
     * caller.
     */
    suspend fun updateUserKotlin(updateDataBody: PulsateUpdateDataBody) {
        mPulsateUserApiInterface.updateUserKotlin(updateDataBody)
    }

    /**
     * Observable counterpart of updateUserKotlin, using the same request body type.
     */
    fun updateUser(updateDataBody: PulsateUpdateDataBody): Observable<Any> {
        return mPulsateUserApiInterface.updateUser(updateDataBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
