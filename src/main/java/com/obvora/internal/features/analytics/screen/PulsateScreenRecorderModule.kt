/*
 * Builds the screen-record data chain in order. First a DAO is taken from the app database, then a
 * repository is built over that DAO, then a use-case bundle whose insert, get-all and delete-all
 * actions share one repository. Each call creates new objects; nothing is cached.
 */
package com.obvora.internal.features.analytics.screen

import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordDao
import com.obvora.internal.features.analytics.screen.room.PulsateScreenRecordRepo
import com.obvora.internal.features.analytics.screen.use_case.PulsateScreenRecorderUseCases
import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateDeleteAllScreenRecords
import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateGetAllScreenRecords
import com.obvora.internal.features.analytics.screen.use_case.actions.PulsateInsertScreenRecords

internal class PulsateScreenRecorderModule {

    fun providePulsateScreenRecordDao(
        appDatabase: PulsateAppDatabase
    ): PulsateScreenRecordDao {
        // The DAO comes from the given database object and is bound to that instance.
        return appDatabase.pulsateScreenRecordDao()
    }

    fun providePulsateScreenRecordRepo(
        screenRecordDao: PulsateScreenRecordDao
    ): PulsateScreenRecordRepo {
        // A new repository wraps whichever DAO is passed, so calling this twice yields two
        // repositories.
        return PulsateScreenRecordRepo(screenRecordDao)
    }

    fun providePulsateScreenRecordUseCases(
        repo: PulsateScreenRecordRepo
    ): PulsateScreenRecorderUseCases {
        // All three actions wrap the same repo, so inserts from PulsateScreenRecorder and later
        // reads or deletes go through one repository.
        return PulsateScreenRecorderUseCases(
            insertScreenRecords = PulsateInsertScreenRecords(repo),
            getAllScreenRecords = PulsateGetAllScreenRecords(repo),
            deleteAllScreenRecords = PulsateDeleteAllScreenRecords(repo)
        )
    }
}
