/*
 * Declares the Room queries for geofence storage: a table of geofences, which the active-geofence
 * lookup also reads by uid, and a separate client-state table. Calls that return Single or Flow,
 * and suspend functions, go through Room's async support. The plain insert and delete calls block,
 * so they must run off the main thread, which the repository arranges.
 */
package com.obvora.internal.features.location.geofence.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvora.internal.features.location.geofence.room.models.PulsateActiveGeofenceDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceClientStateDBO
import com.obvora.internal.features.location.geofence.room.models.PulsateGeofenceDBO
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

@Dao
interface PulsateGeofenceDao {

    @Query("SELECT * From geofenceTable where uid = :uid")
    fun getActiveGeofence(uid: String) : Single<PulsateActiveGeofenceDBO>

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActiveGeofence(pulsateActiveGeofenceDBO: PulsateActiveGeofenceDBO)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGeofences(monitoredGeofences: List<PulsateGeofenceDBO>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGeofenceClientState(state: PulsateGeofenceClientStateDBO)

    /**
     * Returns null when the table is empty, for example after deleteGeofenceClientState.
     */
    @Query("SELECT * FROM geofenceClientState")
    suspend fun getGeofenceClientState(): PulsateGeofenceClientStateDBO?

    @Query("SELECT * FROM geofenceTable where uid = :guid")
    fun getGeofenceWithGuid(guid: String): Single<PulsateGeofenceDBO>

    /**
     * Room emits the full list again each time the table changes.
     */
    @Query("SELECT * FROM geofenceTable")
    fun getAllGeofencesFlow(): Flow<List<PulsateGeofenceDBO>>

    @Query("SELECT * FROM geofenceTable")
    suspend fun getAllGeofences(): List<PulsateGeofenceDBO>

    @Query("DELETE FROM geofenceClientState")
    suspend fun deleteGeofenceClientState()

    @Query("DELETE FROM geofenceTable")
    fun deleteAllGeofences()

}
