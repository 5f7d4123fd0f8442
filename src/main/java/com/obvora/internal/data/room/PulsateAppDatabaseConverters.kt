/*
 * Supplies Room type converters. String lists and monitored-geofence lists are stored as JSON text
 * through Gson, and dates are stored as epoch milliseconds. Each list pair is symmetric: for
 * example, listOf("a", "b") is written as ["a","b"] and read back into an ArrayList with the same
 * elements.
 */
package com.obvora.internal.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvora.internal.features.location.geofence.room.models.PulsateMonitoredGeofenceItemDBO
import java.util.ArrayList
import java.util.Date

internal object PulsateAppDatabaseConverters {

    @TypeConverter
    @JvmStatic
    fun fromString(value: String?): List<String>? {
        val listType =
            object : TypeToken<ArrayList<String>>() {}.getType()
        // Gson turns a null input, or the text "null", into a null result instead of an empty list.
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromStringNonNull(value: String): List<String> {
        val listType =
            object : TypeToken<ArrayList<String>>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayList(list: List<String>?): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun fromArrayListNonNull(list: List<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    @JvmStatic
    fun fromStringNonNullToPulsateMonitoredGeofenceItemDBO(value: String): List<PulsateMonitoredGeofenceItemDBO> {
        val listType =
            object : TypeToken<ArrayList<PulsateMonitoredGeofenceItemDBO>>() {}.getType()
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun fromPulsateMonitoredGeofenceItemDBOListNonNull(list: List<PulsateMonitoredGeofenceItemDBO>): String {
        val gson = Gson()
        return gson.toJson(list)
    }
}
