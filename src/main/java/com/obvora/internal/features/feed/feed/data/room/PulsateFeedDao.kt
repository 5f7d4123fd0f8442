/*
 * Room access for the cached feed: one inbox JSON row per alias and message JSON rows per guid.
 * Reads suspend, and inserts overwrite any row with the same key.
 */
package com.obvora.internal.features.feed.feed.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.features.feed.feed.data.room.models.PulsateInboxDBO
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO

@Dao
interface PulsateFeedDao {

    /**
     * A null alias binds SQL NULL, and `alias = NULL` never matches a row.
     */
    @Query("SELECT * FROM pulsate_inbox WHERE alias = :alias")
    suspend fun getFeedForAlias(alias: String?): PulsateInboxDBO

    /**
     * Matches a row by both guid and alias, so only the messages stored under that pair are returned.
     */
    @Query("SELECT * FROM pulsate_messages WHERE guid = :guid AND alias = :alias")
    suspend fun getMessages(guid: String?, alias: String?): PulsateMessagesDBO

    /**
     * REPLACE means a second insert for the same alias overwrites the earlier inbox JSON.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeed(pulsateInboxDBO: PulsateInboxDBO)

    /**
     * The key is the guid alone, so saving under another alias with the same guid replaces the
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(pulsateMessagesDBO: PulsateMessagesDBO)
}
