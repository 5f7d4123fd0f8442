/*
 * Runs one runtime permission request. On first creation it reads permission names and a request
 * code from intent extras and asks the system. It then maps each grant result to a
 * PulsatePermissionResult. Both that path and the early exit report through
 * PulsatePermissionRequester.onPermissionResult with the request code and then finish the
 * activity.
 */
package com.obvora.internal.util

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

internal class PulsatePermissionRequestActivity : AppCompatActivity() {

    private fun finishWithResult(results: List<PulsatePermissionResult> = listOf()) {
        val requestCode = intent?.getIntExtra("REQUEST_CODE_ARGUMENT_KEY", -1) ?: -1

        PulsatePermissionRequester.onPermissionResult(results, requestCode)
        finish()
    }

    private fun requestPermissions() {
        val permissions = intent?.getStringArrayExtra("PERMISSIONS_ARGUMENT_KEY") ?: arrayOf()
        val requestCode = intent?.getIntExtra("REQUEST_CODE_ARGUMENT_KEY", -1) ?: -1

        // An empty permission list or a request code of -1, the default when the extra is absent,
        // skips the system dialog and reports an empty list at once.
        if (permissions.isNotEmpty() && requestCode != -1) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        } else {
            finishWithResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped after recreation, such as a rotation, so the request already in flight is not
        // made a second time.
        if (savedInstanceState == null) {
            requestPermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // zip pairs results with names by index and stops at the shorter array.
        val results: List<PulsatePermissionResult> =
            grantResults.zip(permissions)
                .map {
                    val state: State = if (it.first == PackageManager.PERMISSION_GRANTED) {
                        State.GRANTED
                    } else {
                        // With a rationale allowed the user can still be asked again; a denial
                        // without one is recorded as permanent.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                it.second
                            )
                        ) {
                            State.DENIED_TEMPORARILY
                        } else {
                            State.DENIED_PERMANENTLY
                        }
                    }

                    PulsatePermissionResult(it.second, state)
                }

        finishWithResult(results)
    }
}
