/*
 * Wires this feature's Dagger graph: the app database yields the DAO, and the DAO and the network
 * API build the repository that every use-case action relies on. The DAO, repository and use-case
 * providers carry NewRelicScope, so each is created once per scope and shared. The Retrofit
 * provider has no scope, so Dagger builds a new Retrofit each time one is injected.
 */
package com.obvora.internal.features.newrelic.dagger

import com.google.gson.Gson
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithType
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateDeleteNewRelicWithUid
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateGetAllNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateInsertNewRelic
import com.obvora.internal.features.newrelic.domain.use_case.actions.PulsateUploadAndDeleteNewRelic
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
internal class PulsateNewRelicModule {
    @Provides
    @NewRelicScope
    fun providePulsateNewRelicRepo(
        newRelicAPI: PulsateNewRelicAPI,
        newRelicDao: PulsateNewRelicDao
    ) : PulsateNewRelicRepo {
        // Both dependencies are held for the repository's lifetime, and every read, write and
        // upload goes through them.
        return PulsateNewRelicRepo(newRelicAPI, newRelicDao)
    }

    @NewRelicRetrofit
    @Provides
    fun providePulsateNewRelicRetrofit(
        @BaseClient baseClient: OkHttpClient,
        @StandardRetrofit retrofit: Retrofit,
        gson: Gson
    ): Retrofit {
        // newBuilder copies the standard Retrofit's settings and then replaces its base URL and
        // client. The Gson converter is added after any converters already copied, and Retrofit
        // uses the first converter that accepts a type.
        return retrofit.newBuilder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("https://log-api.newrelic.com/")
            .client(baseClient)
            .build()
    }

    @NewRelicScope
    @Provides
    fun providePulsateNewRelicUseCases(
        pulsateNewRelicRepo: PulsateNewRelicRepo
    ) : PulsateNewRelicUseCases {
        // All five actions receive the same repository instance, so they share one DAO and one API
        // object.
        return PulsateNewRelicUseCases(
            uploadAndDeleteNewRelic = PulsateUploadAndDeleteNewRelic(pulsateNewRelicRepo),
            insertNewRelic = PulsateInsertNewRelic(pulsateNewRelicRepo),
            getAllNewRelic = PulsateGetAllNewRelic(pulsateNewRelicRepo),
            deleteNewRelicWithType = PulsateDeleteNewRelicWithType(pulsateNewRelicRepo),
            deleteNewRelicWithUid = PulsateDeleteNewRelicWithUid(pulsateNewRelicRepo)
        )
    }

    @NewRelicScope
    @Provides
    fun providePulsateNewRelicDao(
        pulsateAppDatabase: PulsateAppDatabase
    ) : PulsateNewRelicDao {
        // The DAO comes from the Room database, and the scope keeps one reference per
        // NewRelicScope.
        return pulsateAppDatabase.pulsateNewRelicDao()
    }

}
