/*
 * Empty AutoMigrationSpec, so Room's automatic migration runs with its default behaviour.
 */
package com.obvora.internal.data.room

import androidx.room.migration.AutoMigrationSpec

internal class PulsateAutoMigrationSpec15 : AutoMigrationSpec
