package com.obvora.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.obvora.internal.dagger.component.DaggerPulsateDaggerComponent
import com.obvora.internal.dagger.component.PulsateDaggerComponent
import com.obvora.internal.dagger.module.PulsateAppContextModule
import com.obvora.internal.features.newrelic.PulsateNewRelicManager

/**
 * Keeps the library's one Dagger component. Android creates this provider (declared in the library's manifest) when
 * the app's process starts, which hands the library its Application before any public API call.
 */
internal class PulsateProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        (context?.applicationContext as? Application)?.let { mApplication = it }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        @Volatile
        private var mComponent: PulsateDaggerComponent? = null

        @Volatile
        private var mApplication: Application? = null

        /**
         * The component is published before init runs, since objects of the graph call getDI() from their
         * constructors; init runs once, on the first build.
         */
        fun getDI(application: Application? = null): PulsateDaggerComponent {
            mComponent?.let { return it }
            synchronized(this) {
                mComponent?.let { return it }
                val app = application ?: mApplication
                    ?: throw IllegalStateException("Pulsate: no Application yet, PulsateProvider is not declared in the manifest")
                mApplication = app
                val component = DaggerPulsateDaggerComponent.builder()
                    .pulsateAppContextModule(PulsateAppContextModule(app))
                    .build()
                mComponent = component
                component.pulsate().initWithDefaults()
                return component
            }
        }

        fun getNR(): PulsateNewRelicManager = getDI().pulsateNewRelicManager()
    }
}
