/*
 * Stores permission-prompt bookkeeping for the SDK in a Preferences DataStore, reached through the
 * application context that SdkUtils supplies. getInstance hands out one shared manager.
 * saveToDataStore writes a value wrapped in a DataStoreKeys subclass, and the subclass picks which
 * preference key receives it. werePermissionsShownThisWeek reads the last-shown timestamp once and
 * tests it against a one-week window. isPermissionFirstAsk returns a Flow that tells whether a
 * given Android permission has not been asked yet. When SdkUtils or its application context is
 * null, writes do nothing and reads return false or null.
 */
package com.q2.pulsate_sdk

import android.Manifest
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.q2.sdk_interfaces.SdkUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate creates one DataStore for this file name, and every Context reading dataStore
 * shares it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "q2-pulsate-sdk-datastore")

class Q2PulsateDataStoreManager(private val sdkUtils: SdkUtils?) {

    private val TAG = "Q2PulsateDataStoreManager"

    companion object {
        @Volatile
        private var instance: Q2PulsateDataStoreManager? = null

        /**
         * Double-checked locking: only the first call builds the instance, so any sdkUtils passed
         * to later calls is ignored.
         */
        fun getInstance(sdkUtils: SdkUtils) = instance ?: synchronized(this) {
            instance ?: Q2PulsateDataStoreManager(sdkUtils).also { instance = it }
        }

        val permissionsLastShownAt =
            longPreferencesKey("q2-pulsate-permissions-last-shown-at")
        val permissionsIsFirstAskBluetooth =
            booleanPreferencesKey("q2-pulsate-permissions-is-first-ask-bluetooth")
        val permissionsIsFirstAskPush =
            booleanPreferencesKey("q2-pulsate-permissions-is-first-ask-push")
        val permissionsIsFirstAskLocation =
            booleanPreferencesKey("q2-pulsate-permissions-is-first-ask-location")
        val permissionsIsFirstAskLocationBackground =
            booleanPreferencesKey("q2-pulsate-permissions-is-first-ask-location-background")
    }

    private fun getDataStore(context: Context): DataStore<Preferences>? = context.dataStore

    // Does nothing when sdkUtils or its applicationContext is null. Each branch casts value to the
    // type that the matching subclass constructor required.
    suspend fun saveToDataStore(dataStoreKey: DataStoreKeys) {
        sdkUtils?.applicationContext?.let { applicationContext ->
            val dataStore = getDataStore(applicationContext)
            dataStore?.edit { preferences ->
                when (dataStoreKey) {
                    is DataStoreKeys.Q2_PULSATE_PERMISSIONS_LAST_SHOWN_AT -> {
                        preferences[permissionsLastShownAt] = dataStoreKey.value as Long
                    }
                    is DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_BLUETOOTH -> {
                        preferences[permissionsIsFirstAskBluetooth] = dataStoreKey.value as Boolean
                    }
                    is DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_PUSH -> {
                        preferences[permissionsIsFirstAskPush] = dataStoreKey.value as Boolean
                    }
                    is DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION -> {
                        preferences[permissionsIsFirstAskLocation] = dataStoreKey.value as Boolean
                    }
                    is DataStoreKeys.Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION_BACKGROUND -> {
                        preferences[permissionsIsFirstAskLocationBackground] = dataStoreKey.value as Boolean
                    }
                }
            }
        }
    }

    // Reads one snapshot through first(). A missing timestamp counts as 0, which is far older than
    // a week, so the result is false. For example, if the prompt was last shown 3 days ago,
    // 259,200,000 ms is less than 604,800,000 ms and the result is true.
    suspend fun werePermissionsShownThisWeek() : Boolean {
        sdkUtils ?: return false
        val applicationContext = sdkUtils.applicationContext ?: return false
        val dataStore = getDataStore(applicationContext) ?: return false

        val dataStoreResult = dataStore.data?.map { preferences ->
            val lastShownAt = preferences[permissionsLastShownAt] ?: 0L
            // 604,800,000 still fits in an Int, and it is widened to Long in the comparison.
            val millisInWeek = 1000 * 60 * 60 * 24 * 7
            (System.currentTimeMillis() - lastShownAt) < millisInWeek
        }?.first()

        return dataStoreResult ?: false

    }

    // Returns null when no DataStore is reachable. Otherwise the Flow emits again each time the
    // preferences change, and an unset key reads as true.
    fun isPermissionFirstAsk(permission: String): Flow<Boolean>? {
        sdkUtils ?: return null
        val applicationContext = sdkUtils.applicationContext ?: return null
        val dataStore = getDataStore(applicationContext) ?: return null

        return dataStore.data?.map { preferences ->
            when (permission) {
                Manifest.permission.POST_NOTIFICATIONS -> {
                    preferences[permissionsIsFirstAskPush] ?: true
                }
                Manifest.permission.ACCESS_FINE_LOCATION -> {
                    preferences[permissionsIsFirstAskLocation] ?: true
                }
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    preferences[permissionsIsFirstAskLocationBackground] ?: true
                }
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT share a single key, so saving the Bluetooth
                // flag affects both.
                Manifest.permission.BLUETOOTH_SCAN -> {
                    preferences[permissionsIsFirstAskBluetooth] ?: true
                }
                Manifest.permission.BLUETOOTH_CONNECT -> {
                    preferences[permissionsIsFirstAskBluetooth] ?: true
                }
                else -> false
            }
        }
    }

    // Each subclass pairs a typed constructor argument with one preference key. The value is held
    // as Any and cast back in saveToDataStore.
    sealed class DataStoreKeys(val value: Any) {
        class Q2_PULSATE_PERMISSIONS_LAST_SHOWN_AT(data: Long) : DataStoreKeys(data)
        class Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_BLUETOOTH(data: Boolean) : DataStoreKeys(data)
        class Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_PUSH(data: Boolean) : DataStoreKeys(data)
        class Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION(data: Boolean) : DataStoreKeys(data)
        class Q2_PULSATE_PERMISSIONS_IS_FIRST_ASK_LOCATION_BACKGROUND(data: Boolean) :
            DataStoreKeys(data)
    }

}
