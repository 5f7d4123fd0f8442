/*
 * Declares the Retrofit endpoints for inbox data. The feed, a single inbox item or a thread's
 * messages are loaded by query parameters. Messages, new threads and archive requests are posted
 * as JSON bodies. getFeed is a suspend function for coroutine callers, while every other call
 * returns an RxJava Observable that performs the request when subscribed.
 */
package com.obvora.internal.data.network.interfaces

import com.obvora.internal.data.network.dto.request.inbox.PulsateArchiveBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateCreateNewThreadBody
import com.obvora.internal.data.network.dto.request.inbox.PulsateSendMessageBody
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedDTO
import com.obvora.internal.data.network.dto.response.feed.card.PulsateFeedItemDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateGetMessageDTO
import com.obvora.internal.data.network.dto.response.feed.message.PulsateMessageDTO
import com.obvora.internal.data.network.dto.response.feed.thread.PulsateCreateThreadDTO
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

internal interface PulsateInboxApiInterface {

    /**
     * These paths start with a slash, so Retrofit resolves them from the host root of the base URL
     * and drops any path segment the base URL carries.
     */
    @GET("/api/mobile/v2/messages/get_inbox")
    suspend fun getFeed(@QueryMap params: Map<String, String>): PulsateFeedDTO

    @GET("/api/mobile/v2/messages/get_inbox_item")
    fun getInboxItem(@QueryMap params: Map<String, String>): Observable<PulsateFeedItemDTO>

    @GET("/api/mobile/v2/messages/get_messages")
    fun getThreadMessages(@QueryMap params: Map<String, String>): Observable<PulsateGetMessageDTO>

    @POST("/api/mobile/v2/messages/create_message")
    fun sendMessage(@Body request: PulsateSendMessageBody): Observable<PulsateMessageDTO>

    @POST("/api/mobile/v2/messages/create_talk")
    fun sendNewThread(@Body request: PulsateCreateNewThreadBody): Observable<PulsateCreateThreadDTO>

    /**
     * Declared as Observable<Any>, so the reply is not mapped to a specific DTO.
     */
    @PUT("/api/mobile/v2/general/archive")
    fun archiveInboxItem(@Body request: PulsateArchiveBody): Observable<Any>
}
