/*
 * Drives the check-capture activity through its front and back flow without a camera. A fake JPEG
 * ImageProxy is passed to the capture callback; the confirmation activity it starts is built,
 * clicked, and its result fed back to the camera activity. The required-sides extra is a shared
 * prefix plus a suffix, and the shared confirmed-image store is reset before each test so captures
 * don't carry over. The tests cover confirm, retake, each side value, capture errors, cancel and
 * the presenter's focus-area maths.
 */
package com.q2.q2_mrdc_camera.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Button
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.checkconfirmation.CheckConfirmationActivity
import com.q2.q2_mrdc_camera.storage.ConfirmedCheckImages
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RDCCameraActivityTest {

    /**
     * Joined with a suffix to form the required-capture extra value, e.g. prefix +
     * "front_capture".
     */
    private val prefix = "com.q2.module_interfaces.rdccamera.requiredcheckcapture."

    @Before
    fun reset() = ConfirmedCheckImages.resetCapturedImages()

    /**
     * setup() takes the activity to resumed before the test touches it.
     */
    private fun start(required: String): ActivityController<RDCCameraActivity> =
        Robolectric.buildActivity(
            RDCCameraActivity::class.java,
            Intent().putExtra(RDCCameraActivity.EXTRA_REQUIRED_CHECK_CAPTURE, prefix + required)
        ).setup()

    /** A JPEG handed to the capture callback the way CameraX hands a taken picture. */
    private fun jpegImage(): ImageProxy {
        // An 8x4 bitmap compressed at quality 90 gives real JPEG bytes to decode.
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        val bytes = out.toByteArray()
        // Only getBuffer on the plane and getPlanes on the image return data; every other method
        // answers 0 on the plane proxy and null on the image proxy.
        val plane = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy.PlaneProxy::class.java)) { _, m, _ ->
            if (m.name == "getBuffer") ByteBuffer.wrap(bytes) else 0
        }
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageProxy::class.java)) { _, m, _ ->
            if (m.name == "getPlanes") arrayOf(plane as ImageProxy.PlaneProxy) else null
        } as ImageProxy
    }

    /**
     * Idles the main looper each round so posted work runs, then sleeps 25 ms; 200 rounds give
     * about 5 s.
     */
    private fun <T> await(what: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Captures one image, then confirms or retakes it on the confirmation screen; returns the image's file. */
    private fun captureAndAnswer(camera: RDCCameraActivity, confirm: Boolean): File {
        // Called directly because no camera runs; the activity reacts by starting the confirmation
        // screen for a result.
        camera.imageCapturedCallback.onCaptureSuccess(jpegImage())
        val started = await { shadowOf(camera).nextStartedActivityForResult }
        assertEquals(CheckConfirmationActivity::class.java.name, started.intent.component?.className)
        val confirmation = Robolectric.buildActivity(CheckConfirmationActivity::class.java, started.intent).setup().get()
        val button = if (confirm) R.id.rdccamera_checkconfirm_confirm_button else R.id.rdccamera_checkconfirm_retake_button
        confirmation.findViewById<Button>(button).performClick()
        val result = shadowOf(confirmation).resultIntent
        // Hands the confirmation's result code and intent back to the camera activity as its
        // activity result.
        shadowOf(camera).receiveResult(started.intent, shadowOf(confirmation).resultCode, result)
        ShadowLooper.idleMainLooper()
        @Suppress("DEPRECATION")
        return result.getParcelableExtra<com.q2.q2_mrdc_camera.models.CapturedCheckImage>(
            "com.q2.q2_mrdc_camera.activity_result_captured_image"
        )!!.imageBytesFile
    }

    @Test
    fun frontAndBackCaptureFinishesWithBothConfirmedFiles() {
        val camera = start("front_and_back_capture").get()
        val front = captureAndAnswer(camera, confirm = true)
        // After the front is confirmed in a two-sided capture, the activity stays open and
        // switches to the back.
        assertFalse(camera.isFinishing)
        assertFalse(camera.isCapturingFrontImage)
        val back = captureAndAnswer(camera, confirm = true)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val result = shadowOf(camera).resultIntent
        // The result extras carry the file paths of both confirmed images.
        assertEquals(front.path, result.getStringExtra(RDCCameraActivity.RESULT_FRONT_CHECK_IMAGE))
        assertEquals(back.path, result.getStringExtra(RDCCameraActivity.RESULT_BACK_CHECK_IMAGE))
        assertTrue(front.exists() && back.exists())
    }

    @Test
    fun retakeDeletesTheImageAndStaysOnTheSameSide() {
        val camera = start("front_capture").get()
        val file = captureAndAnswer(camera, confirm = false)
        // Deletion happens asynchronously, so the wait lasts until the file is gone.
        await { if (file.exists()) null else true }
        assertFalse(camera.isFinishing)
        assertTrue(camera.isCapturingFrontImage)
        captureAndAnswer(camera, confirm = true)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun eachRequiredSideValueDecidesWhenCaptureEnds() {
        val back = start("back_capture").get()
        // A back-only capture starts on the back side.
        assertFalse(back.isCapturingFrontImage)
        captureAndAnswer(back, confirm = true)
        assertTrue(back.isFinishing)
        assertNotNull(shadowOf(back).resultIntent.getStringExtra(RDCCameraActivity.RESULT_BACK_CHECK_IMAGE))
        assertNull(shadowOf(back).resultIntent.getStringExtra(RDCCameraActivity.RESULT_FRONT_CHECK_IMAGE))

        // Cleared so the first activity's confirmed image can't count for the next one.
        ConfirmedCheckImages.resetCapturedImages()
        val unknown = start("nothing").get()
        captureAndAnswer(unknown, confirm = true)
        // With an unknown suffix, one confirmed capture neither finishes the activity nor keeps it
        // on the front.
        assertFalse(unknown.isFinishing)
        assertFalse(unknown.isCapturingFrontImage)
    }

    @Test
    fun captureFailureAndCancelFinishTheCapture() {
        val camera = start("front_capture").get()
        // A camera-closed error cancels the capture and returns the matching message string.
        camera.imageCapturedCallback.onError(ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "closed", null))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        assertEquals(camera.getString(R.string._t_mob_rdc_error_camera_closed),
            shadowOf(camera).resultIntent.getStringExtra(RDCCameraActivity.RESULT_ERROR_MESSAGE))

        val canceled = start("front_capture").get()
        @Suppress("DEPRECATION")
        canceled.onBackPressed()
        assertTrue(canceled.isFinishing)
        assertNull(shadowOf(canceled).resultIntent.getStringExtra(RDCCameraActivity.RESULT_FRONT_CHECK_IMAGE))
    }

    @Test
    fun focusAreaIsASquareKeptInsideTheSensorSpace() {
        val presenter = RDCCameraPresenter(start("front_capture").get(), ConfirmedCheckImages, Dispatchers.Main, Dispatchers.Default)
        // The assertions expect a tap at (540, 960) in a 1080x1920 view to give a 200-wide square
        // centred on 0 in a -1000..1000 space, and a tap at (1080, 0) to give a square pushed
        // inside to 800..1000 across and -1000..-800 down instead of one centred on the edge.
        val center = presenter.calculateFocusArea(540, 960, 1080, 1920)
        assertEquals(listOf(-100, -100, 100, 100), listOf(center.left, center.top, center.right, center.bottom))
        val corner = presenter.calculateFocusArea(1080, 0, 1080, 1920)
        assertEquals(listOf(800, -1000, 1000, -800), listOf(corner.left, corner.top, corner.right, corner.bottom))
    }
}
