/*
 * Declares the Retrofit endpoints for user and session state: privacy, alias, push and
 * location-tracking settings; custom, beacon and geofence events; logout; localization data; user
 * updates; and session start and end. Older v2 general endpoints sit beside v4 ones for users,
 * sessions and localizations. Calls are split between suspend functions for coroutine callers and
 * RxJava Observables that send the request on subscription. Most replies are typed as Any, so only
 * the custom-event, data and session-start calls return a parsed DTO.
 */
package com.obvora.internal.data.network.interfaces

import com.obvora.internal.data.network.dto.request.PulsateLogoutBody
import com.obvora.internal.data.network.dto.request.PulsateSetAliasBody
import com.obvora.internal.data.network.dto.request.PulsateSetLocationTrackingBody
import com.obvora.internal.data.network.dto.request.PulsateSetPrivacyBody
import com.obvora.internal.data.network.dto.request.PulsateSetPushPreferencesBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendBeaconEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendCustomEventsBody
import com.obvora.internal.data.network.dto.request.event.PulsateSendGeofenceEventsBody
import com.obvora.internal.data.network.dto.request.session.PulsateStartSessionBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdateDataBody
import com.obvora.internal.data.network.dto.response.session.PulsateGetDataDTO
import com.obvora.internal.data.network.dto.response.session.PulsateStartAndGetDataDTO
import com.obvora.internal.data.network.dto.response.session.inappnotification.PulsateInAppNotificationDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

internal interface PulsateUserApiInterface {

    @PUT("/api/mobile/v2/general/privacy")
    suspend fun setPrivacy(@Body request: PulsateSetPrivacyBody): Any

    @PUT("/api/mobile/v2/general/set_alias")
    fun setAlias(@Body request: PulsateSetAliasBody): Observable<Any>

    @PUT("/api/mobile/v2/general/update_push_preferences")
    suspend fun setPushPreferences(@Body request: PulsateSetPushPreferencesBody): Any

    @PUT("/api/mobile/v2/general/update_location_tracking")
    suspend fun setLocationSettings(@Body request: PulsateSetLocationTrackingBody): Any

    /**
     * The reply to custom events is parsed as an in-app notification DTO, unlike the beacon and
     * geofence event calls below.
     */
    @POST("/api/mobile/v2/general/send_in_app_events")
    fun sendCustomEvents(@Body request: PulsateSendCustomEventsBody): Observable<PulsateInAppNotificationDTO>

    @POST("/api/mobile/v2/general/send_beacon_event")
    fun sendBeaconEvents(@Body request: PulsateSendBeaconEventsBody): Observable<Any>

    @POST("/api/mobile/v2/general/send_geofence_event")
    fun sendGeofenceEvent(@Body request: PulsateSendGeofenceEventsBody): Observable<Any>

    @POST("/api/mobile/v2/general/logout")
    fun logoutCurrentUser(@Body request: PulsateLogoutBody): Observable<Any>

    @GET("/api/mobile/v4/localizations/data")
    fun getData(@QueryMap params: Map<String, String>): Observable<PulsateGetDataDTO>

    /**
     * updateUserKotlin and updateUser post the same body type to the same path; choose the suspend
     * form or the Observable form to match the caller.
     */
    @POST("/api/mobile/v4/users/update")
    suspend fun updateUserKotlin(@Body request: PulsateUpdateDataBody): Any

    @POST("/api/mobile/v4/users/update")
    fun updateUser(@Body request: PulsateUpdateDataBody): Observable<Any>

    @POST("/api/mobile/v4/sessions/start")
    suspend fun sendStartSession(@Body request: PulsateStartSessionBody): PulsateStartAndGetDataDTO

    /**
     * Ending a session sends the same update body type used by the user update calls, not a
     * session-specific body.
     */
    @POST("/api/mobile/v4/sessions/end")
    suspend fun endSession(@Body request: PulsateUpdateDataBody): Any
}
