/*
 * Declares Room queries over four tables: user data looked up by alias, a single current-user row
 * naming the active alias, user actions keyed by guid, action and type, and user updates.
 * createActiveUserData chains two of these calls: it reads the active alias, then inserts new user
 * data under it.
 */
package com.obvora.internal.data.room.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

@Dao
interface PulsateUserDao {
    /**
     * Yields null when no row has this alias.
     */
    @Query("SELECT * FROM user_data where alias=:alias LIMIT 1")
    suspend fun getUserDataForAlias(alias: String): PulsateUserDataDBO?

    @Insert(entity = PulsateUserDataDBO::class, onConflict = OnConflictStrategy.ABORT)
    suspend fun insertUserData(pulsateUserDataDBO: PulsateUserDataDBO)

    /**
     * Matches rows by primary key, so an object with no stored row changes nothing and is not
     * inserted.
     */
    @Update(entity = PulsateUserDataDBO::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUserData(pulsateUserDataDBO: PulsateUserDataDBO)

    /**
     * With the default uid of 1, each insertCurrentUser replaces the same row, so this reads that
     * single row.
     */
    @Query("SELECT * FROM current_user LIMIT 1")
    suspend fun getActiveUserAlias(): PulsateCurrentUserDBO?

    @Insert(entity = PulsateCurrentUserDBO::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCurrentUser(pulsateCurrentUserDBO: PulsateCurrentUserDBO)

    @Query("SELECT * from user_action")
    suspend fun getUserActions(): List<PulsateUserActionDBO>

    /**
     * These three columns form the entity's unique index, so at most one row can match.
     */
    @Query("SELECT * FROM user_action WHERE guid=:guid AND action=:action AND type=:type LIMIT 1")
    suspend fun getUserAction(
        guid: String,
        action: String,
        type: String
    ): PulsateUserActionDBO?

    @Insert(entity = PulsateUserActionDBO::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAction(pulsateUserActionDBO: PulsateUserActionDBO)

    /**
     * Deletes by primary key, so the uid must be set.
     */
    @Delete(entity = PulsateUserActionDBO::class)
    suspend fun deleteUserAction(pulsateUserActionDBO: PulsateUserActionDBO)

    @Query("SELECT * FROM user_update")
    suspend fun getUserUpdates(): List<PulsateUserUpdateDBO>?

    @Insert(entity = PulsateUserUpdateDBO::class, onConflict = OnConflictStrategy.ABORT)
    suspend fun insertUserUpdate(pulsateUserUpdateDBO: PulsateUserUpdateDBO)

    @Query("DELETE FROM user_update")
    suspend fun deleteAllUserUpdates()

    @Query("DELETE FROM user_action")
    suspend fun deleteAllUserActions()


    suspend fun createActiveUserData(): PulsateUserDataDBO {
        val activeUserAlias = this.getActiveUserAlias()
        // With no current-user row the alias is empty; ABORT makes the insert throw if the row
        // conflicts with a stored one.
        val userDataDBO = PulsateUserDataDBO(
            alias = activeUserAlias?.alias ?: "",
        )

        this.insertUserData(userDataDBO)
        return userDataDBO
    }
}
