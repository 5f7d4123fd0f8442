package com.q2.pulsate_sdk

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps one DataStore per process for this file name; DataStore does not
 * allow two active instances on the same file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "q2-pulsate-sdk-datastore")
