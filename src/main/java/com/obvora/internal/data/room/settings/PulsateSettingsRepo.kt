/*
 * Keeps persisted settings, internal settings, feature flags and a blacklist of API access tokens,
 * all stored through the DAO. Reads and writes for each table are serialized by that table's own
 * Mutex. Settings and internal settings rows are created with defaults on first read, so callers
 * never get null for them. The blacklist is mirrored in an in-memory set, which is filled from the
 * database by a background job started at construction and kept in step by the insert and delete
 * methods.
 */
package com.obvora.internal.data.room.settings

import com.obvora.internal.Pulsate
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO
import com.obvora.internal.data.room.settings.models.PulsateFeatureFlagsDBO
import com.obvora.internal.data.room.settings.models.PulsateInternalSettingsDBO
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections

internal class PulsateSettingsRepo(private val mPulsateSettingsDao: PulsateSettingsDao) {

    /**
     * Mutex is not reentrant, so code inside one of these locks must not call another method that
     * takes the same lock.
     */
    private val settingsMutex = Mutex()
    private val settingsInternalMutex = Mutex()
    private val blacklistMutex = Mutex()
    private val featureFlagMutex = Mutex()

    /**
     * Synchronized because isAccessTokenBlacklisted reads it without taking blacklistMutex, while
     * the other blacklist methods change it under that lock.
     */
    private val mPulsateBlacklistSet: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    /**
     * SupervisorJob stops a failure in one launched child from cancelling the scope.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Make sure default settings rows exist and load the blacklist into memory
        mScope.launch(Pulsate.mHandler) {
            getSettings()
            getInternalSettings()
            blacklistMutex.withLock() {
                mPulsateSettingsDao.getBlacklist()?.forEach {
                    mPulsateBlacklistSet.add(it.apiAccessToken)
                }
            }
        }
    }

    suspend fun getSettings() : PulsateSettingsDBO {
        settingsMutex.withLock(){
            var settings = mPulsateSettingsDao.getSettings()
            // A missing row is replaced by a default-constructed object, which is inserted and
            // then returned.
            if (settings == null){
                settings = PulsateSettingsDBO()
                mPulsateSettingsDao.insertSettings(settings)
            }

            return settings
        }
    }

    suspend fun getInternalSettings() : PulsateInternalSettingsDBO {
        settingsInternalMutex.withLock(){
            var settings = mPulsateSettingsDao.getPulsateInternalSettings()
            if (settings == null) {
                settings = PulsateInternalSettingsDBO()
                mPulsateSettingsDao.insertPulsateInternalSettings(settings)
            }

            return settings
        }
    }

    /**
     * Unlike the two settings getters, this creates no default row, so it returns null until
     * insertFeatureFlags has stored one.
     */
    suspend fun getPulsateFeatureFlags() : PulsateFeatureFlagsDBO? {
        featureFlagMutex.withLock() {
            return mPulsateSettingsDao.getPulsateFeatureFlags()
        }
    }

    suspend fun insertFeatureFlags(pulsateFeatureFlagsDBO: PulsateFeatureFlagsDBO){
        featureFlagMutex.withLock() {
            mPulsateSettingsDao.insertFeatureFlags(pulsateFeatureFlagsDBO)
        }
    }

    suspend fun updateSettings(pulsateSettingsDBO: PulsateSettingsDBO){
        settingsMutex.withLock(){
            mPulsateSettingsDao.updateSettings(pulsateSettingsDBO)
        }
    }

    suspend fun updateInternalSettings(pulsateInternalSettingsDBO: PulsateInternalSettingsDBO){
        settingsInternalMutex.withLock(){
            mPulsateSettingsDao.updatePulsateInternalSettings(pulsateInternalSettingsDBO)
        }
    }

    private suspend fun getBlacklist() : List<PulsateBlacklistDBO>? {
        blacklistMutex.withLock(){
            return mPulsateSettingsDao.getBlacklist()
        }
    }

    suspend fun insertBlacklist(apiAccessToken: String){
        blacklistMutex.withLock(){
            mPulsateBlacklistSet.remove(apiAccessToken)
            mPulsateBlacklistSet.add(apiAccessToken)
            mPulsateSettingsDao.insertBlacklist(PulsateBlacklistDBO(apiAccessToken))
        }
    }

    suspend fun deleteBlacklist(apiAccessToken: String){
        blacklistMutex.withLock(){
            mPulsateBlacklistSet.remove(apiAccessToken)
            mPulsateSettingsDao.deleteBlacklist(PulsateBlacklistDBO(apiAccessToken))
        }
    }

    /**
     * Checks only the in-memory set, without suspending. Until the load started in init has
     * finished, tokens stored in earlier runs report false.
     */
    fun isAccessTokenBlacklisted(apiAccessToken: String) : Boolean {
        return mPulsateBlacklistSet.contains(apiAccessToken)
    }
}
