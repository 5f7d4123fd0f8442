/*
 * Gson reads the created talk with its latest message, unread count and attached admin and user.
 * asDomainModel turns it into a PulsateCreateThread with no null fields. Admin and user are nested
 * types here rather than the card part DTOs.
 */
package com.obvora.internal.data.network.dto.response.feed.thread

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obvora.internal.data.model.feed.thread.PulsateCreateThread
import com.obvora.internal.data.model.feed.thread.PulsateCreateThreadAdmin
import com.obvora.internal.data.model.feed.thread.PulsateCreateThreadUser

/**
 * The talk the server created for a new thread.
 */
data class PulsateCreateThreadDTO(
    @Expose
    @SerializedName("guid")
    var guid: String? = null,
    @Expose
    @SerializedName("last_message_sender")
    var lastMessageSender: String? = null,
    @Expose
    @SerializedName("subject")
    var subject: String? = null,
    @Expose
    @SerializedName("user_messages_unread")
    var userMessagesUnread: Int? = null,
    @Expose
    @SerializedName("last_message")
    var lastMessage: String? = null,
    @Expose
    @SerializedName("last_message_at")
    var lastMessageAt: Long? = null,
    @Expose
    @SerializedName("is_both_replied")
    var bothReplied: Boolean? = null,
    @Expose
    @SerializedName("admin")
    var admin: Admin? = null,
    @Expose
    @SerializedName("user")
    var user: User? = null
) {
    /**
     * Admin as returned with the new thread; unlike PulsateCardAdminDTO, it also reads username.
     */
    data class Admin(
        @Expose @SerializedName("job_title") var jobTitle: String? = null,
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("username") var username: String? = null,
        @Expose @SerializedName("avatar") var avatar: String? = null
    )

    /**
     * The user's avatar and full name, both optional.
     */
    data class User(
        @Expose @SerializedName("avatar") var avatar: String? = null,
        @Expose @SerializedName("fullname") var fullname: String? = null
    )

    /**
     * Strings default to "", numbers to 0 and bothReplied to false. An absent admin or user is
     * replaced by an empty nested object, so the domain model gets an admin with four empty
     * strings and a user with two, never null. A missing last_message_at gives lastMessageAt 0.
     */
    fun asDomainModel(): PulsateCreateThread = PulsateCreateThread(
        guid = guid ?: "",
        lastMessageSender = lastMessageSender ?: "",
        subject = subject ?: "",
        userMessagesUnread = userMessagesUnread ?: 0,
        lastMessage = lastMessage ?: "",
        lastMessageAt = lastMessageAt ?: 0,
        bothReplied = bothReplied ?: false,
        admin = (admin ?: Admin()).let { PulsateCreateThreadAdmin(it.jobTitle ?: "", it.name ?: "", it.username ?: "", it.avatar ?: "") },
        user = (user ?: User()).let { PulsateCreateThreadUser(it.avatar ?: "", it.fullname ?: "") }
    )
}
