package com.obvora.internal

import android.app.Application
import com.obvora.internal.dagger.component.PulsateDaggerComponent
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.features.debug.PulsateDebugLogger
import org.robolectric.Shadows.shadowOf

/**
 * Each test gets its own graph on an in-memory database: the process-wide statics that hold the
 * graph and the database are cleared before and after, so tests don't see each other's state.
 */
internal object PulsateTestGraph {

    fun start(app: Application): PulsateDaggerComponent {
        reset()
        // The host app's version, sent in the device part of the bodies.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        PulsateDebugLogger.UNIT_TEST_MODE = true
        return PulsateProvider.getDI(app)
    }

    fun reset() {
        val database = PulsateAppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (database.get(null) as PulsateAppDatabase?)?.close()
        database.set(null, null)
        PulsateProvider::class.java.getDeclaredField("mComponent").apply { isAccessible = true }.set(null, null)
        PulsateDebugLogger.UNIT_TEST_MODE = false
        PulsateDebugLogger.MULTI_LOGIN_MODE = false
    }
}
