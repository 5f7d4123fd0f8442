package com.obvora.example

import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.obvora.external.pulsate.common.PulsateAuthData
import com.obvora.external.pulsate.factory.PulsateFactory
import com.obvora.external.pulsate.listener.IPulsateRequestListener
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.network.PulsateUrl
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.server.PulsateServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The host app's part, run under Robolectric (`mvn -B -Pexample test`): an app with the library's meta-data calls the
 * public API against the server stand-in on 127.0.0.1 and prints what the library did.
 */
@RunWith(RobolectricTestRunner::class)
class PulsateExample {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(50)
        }
        println("   (no $what within 20 s)")
    }

    private fun listener(what: String) = object : IPulsateRequestListener {
        override fun onSuccess() = println("   $what: done")
        override fun onError(throwable: Throwable?) = println("   $what: failed, $throwable")
    }

    @Test
    fun run() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        PulsateDebugLogger.PULSATE_ALL_LOGS = true
        val server = PulsateServerStandIn.start()
        println("== Server stand-in on ${server.url}")

        // The app's manifest meta-data, as an app that embeds the library declares it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("PulsateAppId", "example-app"); putString("PulsateAppKey", "example-key") }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // Android creates the library's manifest provider at process start; Robolectric leaves that to the app.
        Robolectric.setupContentProvider(PulsateProvider::class.java, "com.obvora.pulsateprovider")

        println("== Start")
        val pulsate = PulsateFactory.getInstance(PulsateAuthData("example-app", "example-key"))!!
        val nm = app.getSystemService(NotificationManager::class.java)
        println("   notification channels: ${nm.notificationChannels.map { it.id + " (" + it.name + ")" }}")
        val settings = runBlocking { PulsateProvider.getDI().settingsUseCases().getSettings() }
        println("   stored app id: ${settings.appId}")
        val work = WorkManager.getInstance(app).getWorkInfosByTag("").get()
        println("   work enqueued: ${work.size}")

        PulsateDebugLogger.MULTI_LOGIN_MODE = true
        PulsateUrl.changeData(server.domain, "http://")

        println("== Session")
        pulsate.startPulsateSessionForAlias("alice", listener("session for alice"))
        waitFor("session") { server.sessions().any { it.alias == "alice" } }
        println("   stand-in sessions: ${server.sessions().map { "${it.alias} open=${it.isOpen}" }}")

        server.stop()
    }
}
