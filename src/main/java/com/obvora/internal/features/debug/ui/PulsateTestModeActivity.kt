/*
 * Shows the test-mode screen and builds the PendingIntent that opens it. createPendingIntent needs
 * no activity, because it takes its context from the application held by the DI container.
 */
package com.obvora.internal.features.debug.ui

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvora.databinding.PulsateTestModeActivityBinding
import com.obvora.internal.PulsateProvider

/**
 * The test-mode screen, opened from the ongoing test-mode notification. Its layout hosts
 * PulsateTestModeFragment.
 */
class PulsateTestModeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PulsateTestModeActivityBinding.inflate(layoutInflater).root)
    }

    companion object {
        fun createPendingIntent(): PendingIntent {
            val application = PulsateProvider.getDI().application()
            // The start comes from the application context rather than an activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed. CLEAR_TOP clears the activities above an existing
            // instance instead of stacking a second copy.
            val intent = Intent(application, PulsateTestModeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same
            // PendingIntent, with its intent refreshed. FLAG_IMMUTABLE keeps the holder from
            // changing the intent, and Android 12 and later require a mutability flag.
            return PendingIntent.getActivity(
                application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
