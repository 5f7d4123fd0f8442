/*
 * Wraps a Room DAO for the active user alias, per-alias user data, recorded user actions and
 * pending property updates, so that coroutine callers mostly get a value instead of an exception.
 * Almost every method catches any Exception, reports it through caughtException on
 * PulsateProvider.getNR(), and then returns null, an empty list or a freshly built object. Stored
 * action and update rows are mapped field by field into request body objects from the network dto
 * package.
 */
package com.obvora.internal.data.room.user

import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUpdatePropertyBody
import com.obvora.internal.data.network.dto.request.updateuser.PulsateUserActionBody
import com.obvora.internal.data.room.user.models.PulsateCurrentUserDBO
import com.obvora.internal.data.room.user.models.PulsateUserActionDBO
import com.obvora.internal.data.room.user.models.PulsateUserDataDBO
import com.obvora.internal.data.room.user.models.PulsateUserUpdateDBO

/**
 * Keeps no state beyond the DAO, so every read and write goes straight to mPulsateUserDao.
 */
class PulsateUserRepo(private val mPulsateUserDao: PulsateUserDao) {
    /**
     * Failures are reported and swallowed, so a caller cannot tell whether the stored actions were
     * actually removed.
     */
    suspend fun deleteAllUserActions() {
        try {
            mPulsateUserDao.deleteAllUserActions()
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    suspend fun deleteAllUserUpdates() {
        try {
            mPulsateUserDao.deleteAllUserUpdates()
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    /**
     * Removes one action row; a failed delete is reported and not rethrown.
     */
    suspend fun deleteUserAction(pulsateUserActionDBO: PulsateUserActionDBO) {
        try {
            mPulsateUserDao.deleteUserAction(pulsateUserActionDBO)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    /**
     * Returns null both when no alias is stored and when the query throws, so callers cannot tell
     * these two cases apart.
     */
    suspend fun getActiveUserAlias(): PulsateCurrentUserDBO? {
        try {
            return mPulsateUserDao.getActiveUserAlias()
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        return null
    }

    /**
     * Never returns null: when no row matches the guid, action and type, or the lookup throws, a
     * new action with an empty occurredAtList is built, and this method does not store it.
     */
    suspend fun getUserAction(guid: String, action: String, type: String): PulsateUserActionDBO {
        try {
            var pulsateUserActionDBO = mPulsateUserDao.getUserAction(
                guid,
                action,
                type
            )
            if (pulsateUserActionDBO == null) {
                pulsateUserActionDBO =
                    PulsateUserActionDBO(guid = guid, action = action, type = type, occurredAtList = ArrayList())
            }
            return pulsateUserActionDBO
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        return PulsateUserActionDBO(guid = guid, action = action, type = type, occurredAtList = ArrayList())
    }

    suspend fun getUserActions(): List<PulsateUserActionBody> {
        try {
            // A null result from the DAO is treated as having no actions and yields an empty list.
            val dboList = mPulsateUserDao.getUserActions() ?: return ArrayList<PulsateUserActionBody>()
            val bodyList: MutableList<PulsateUserActionBody> = ArrayList()
            for (dbo in dboList) {
                val body = PulsateUserActionBody().apply {
                    // The stored action name becomes the body's key, and occurredAtList is
                    // assigned to occurredAtArray.
                    key = dbo.action
                    guid = dbo.guid
                    type = dbo.type
                    occurredAtArray = dbo.occurredAtList
                }
                bodyList.add(body)
            }
            return bodyList
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        return ArrayList<PulsateUserActionBody>()
    }

    /**
     * Looks up data by the active user's alias, and when no row exists asks the DAO to create
     * active-user data and returns that.
     */
    suspend fun getUserData(activeUser: PulsateCurrentUserDBO): PulsateUserDataDBO {
        try {
            val alias = activeUser.alias
            val pulsateUserDataDBO = mPulsateUserDao.getUserDataForAlias(alias)
            if (pulsateUserDataDBO != null) {
                return pulsateUserDataDBO
            }
            return mPulsateUserDao.createActiveUserData()
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        // Reached only after an exception; this second createActiveUserData call sits outside the
        // try, so a failure here reaches the caller.
        return mPulsateUserDao.createActiveUserData()
    }

    suspend fun getUserUpdates(): List<PulsateUpdatePropertyBody> {
        try {
            val dboList = mPulsateUserDao.getUserUpdates()
                ?: return ArrayList<PulsateUpdatePropertyBody>()
            val bodyList: MutableList<PulsateUpdatePropertyBody> = ArrayList()
            for (dbo in dboList) {
                val body = PulsateUpdatePropertyBody().apply {
                    // For updates, the row's valueType becomes the body's type and the row's type
                    // becomes action, so the meaning of "type" differs between row and body.
                    key = dbo.key
                    value = dbo.value
                    type = dbo.valueType
                    action = dbo.type
                }
                bodyList.add(body)
            }
            return bodyList
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
        return ArrayList<PulsateUpdatePropertyBody>()
    }

    /**
     * Insert failures are reported and swallowed, so the action may be missing from later reads.
     */
    suspend fun insertUserAction(pulsateUserActionDBO: PulsateUserActionDBO) {
        try {
            mPulsateUserDao.insertUserAction(pulsateUserActionDBO)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    suspend fun insertUserUpdate(pulsateUserUpdateDBO: PulsateUserUpdateDBO) {
        try {
            mPulsateUserDao.insertUserUpdate(pulsateUserUpdateDBO)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    /**
     * Records the active alias by inserting a current-user row; whether an earlier row is replaced
     * depends on the DAO's insert.
     */
    suspend fun setActiveUserAlias(pulsateCurrentUserDBO: PulsateCurrentUserDBO) {
        try {
            mPulsateUserDao.insertCurrentUser(pulsateCurrentUserDBO)
        } catch (e: Exception) {
            PulsateProvider.getNR().caughtException(e)
        }
    }

    /**
     * Has no try/catch, so any DAO exception reaches the caller.
     */
    suspend fun updateUserData(pulsateUserDataDBO: PulsateUserDataDBO) {
        mPulsateUserDao.updateUserData(pulsateUserDataDBO)
    }
}
