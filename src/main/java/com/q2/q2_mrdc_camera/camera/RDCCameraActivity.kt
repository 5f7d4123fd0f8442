/*
 * Acts as the View half of a view–presenter pair. In onCreate it binds CameraX still capture to
 * the back camera, wires the capture and help buttons, and passes the requested sides to the
 * presenter. CameraX's callback sends each taken picture or failure straight to the presenter. The
 * presenter then calls back into the show methods to switch to the back side, open the
 * confirmation screen or show help. Confirmation results return through an activity-result
 * launcher to the presenter. finishCheckCapture packs file paths and any error message into the
 * result and closes the screen. Coroutines share one main-thread supervisor job, which onDestroy
 * cancels.
 */
package com.q2.q2_mrdc_camera.camera

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import com.q2.module_interfaces.errors.Q2Error
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.checkconfirmation.CheckConfirmationActivity
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_mrdc_camera.storage.ConfirmedCheckImages

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The camera screen of the check capture: CameraX takes the picture and RDCCameraPresenter decides what follows.
 * The host starts it with the required sides in EXTRA_REQUIRED_CHECK_CAPTURE and gets the confirmed image files
 * (and an error message, if any) back as the activity result.
 */
class RDCCameraActivity : AppCompatActivity(), RDCCameraContract.View, CoroutineScope {

    /**
     * Extra keys shared with the host: one for the request and three that carry the result back.
     */
    companion object {
        const val TAG = "RDCCameraActivity"
        const val EXTRA_REQUIRED_CHECK_CAPTURE = "com.q2.module_interfaces.rdccamera.requiredcheckcapture"
        const val RESULT_FRONT_CHECK_IMAGE = "com.q2.q2_mrdc_camera.front_check_image"
        const val RESULT_BACK_CHECK_IMAGE = "com.q2.q2_mrdc_camera.back_check_image"
        const val RESULT_ERROR_MESSAGE = "com.q2.q2_mrdc_camera.error_message"
    }

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. The same context goes to
     * the presenter in onCreate, so cancelling it in onDestroy also cancels coroutines launched in
     * it.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    private lateinit var presenter: RDCCameraContract.Presenter
    /**
     * Built once with the activity and bound in onCreate. The capture button calls takePicture on
     * this same instance.
     */
    private val imageCapture = ImageCapture.Builder().build()

    /**
     * Starts true, and only showCaptureBackImageView sets it to false. Nothing here sets it back.
     */
    override var isCapturingFrontImage = true
        private set

    /**
     * The threshold is a 600dp smallest width: a 411dp phone gives false and an 800dp tablet gives
     * true.
     */
    override val isTabletDevice: Boolean
        get() = resources.configuration.smallestScreenWidthDp >= 600

    /**
     * What CameraX calls with the taken picture.
     */
    val imageCapturedCallback = object : ImageCapture.OnImageCapturedCallback() {
        // Runs on the main executor passed to takePicture and hands the ImageProxy to the
        // presenter.
        override fun onCaptureSuccess(image: ImageProxy) = presenter.onCheckImageCaptured(image)

        // A capture failure goes to the presenter unchanged, so the activity does not log it
        // itself.
        override fun onError(exception: ImageCaptureException) = presenter.onImageCaptureFailed(exception)
    }

    /**
     * Registered as a property initialiser, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val checkConfirmationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            @Suppress("DEPRECATION")
            val capturedCheckImage = result.data?.getParcelableExtra<CapturedCheckImage>(
                "com.q2.q2_mrdc_camera.activity_result_captured_image"
            )
            // The image is null when the confirmation screen returned no intent or no image extra.
            // The required-sides value is read again from the launching intent.
            presenter.onCheckConfirmationResult(capturedCheckImage, intent.getStringExtra(EXTRA_REQUIRED_CHECK_CAPTURE))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rdc_camera)
        // Created after setContentView. It gets this view, the process-wide confirmed-images
        // store, the main context and Dispatchers.Default.
        presenter = RDCCameraPresenter(this, ConfirmedCheckImages, coroutineContext, Dispatchers.Default)

        // The provider arrives asynchronously, and the listener runs on the main executor.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try {
                // Binds only the still-capture use case to this activity's lifecycle, so CameraX
                // opens and closes the camera along with it.
                cameraProviderFuture.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, imageCapture)
            } catch (e: Exception) {
                // A bind failure is only logged, with a null error code, and the screen stays
                // open.
                logError(e.message, e, null, "$TAG::bindCamera")
            }
        }, ContextCompat.getMainExecutor(this))

        findViewById<Button>(R.id.rdccamera_capture_button).setOnClickListener {
            // Each press starts one capture, and its outcome arrives on the main thread through
            // imageCapturedCallback.
            imageCapture.takePicture(ContextCompat.getMainExecutor(this), imageCapturedCallback)
        }
        findViewById<Button>(R.id.rdccamera_help_button).setOnClickListener { presenter.onHelpButtonClicked() }

        // Called last, after the buttons and camera listener exist. It receives null if the host
        // set no EXTRA_REQUIRED_CHECK_CAPTURE.
        presenter.onViewCreate(intent.getStringExtra(EXTRA_REQUIRED_CHECK_CAPTURE))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so back does not finish the activity by itself. The presenter
        // decides what happens.
        presenter.onModuleCanceled()
    }

    override fun onDestroy() {
        // The job is cancelled before teardown, so coroutines in this scope stop before the
        // activity is destroyed.
        coroutineContext.cancel()
        super.onDestroy()
        // isFinishing separates a real close from a configuration-change recreation. The presenter
        // hears only about a real close.
        if (isFinishing) presenter.onActivityFinish()
    }

    override fun showCaptureBackImageView() {
        // Flips the side first, so later reads of isCapturingFrontImage report the back.
        isCapturingFrontImage = false
        findViewById<TextView>(R.id.rdccamera_side_text).setText(R.string._t_mob_rdc_capture_back)
    }

    /**
     * runOnUiThread lets callers on any thread launch the confirmation screen; on the main thread
     * it runs at once.
     */
    override fun showConfirmImageView(capturedCheckImage: CapturedCheckImage) = runOnUiThread {
        checkConfirmationLauncher.launch(CheckConfirmationActivity.getIntent(this, capturedCheckImage))
    }

    override fun showHelpScreenForPhone() = showHelp(R.string._t_mob_rdc_help_phone)

    override fun showHelpScreenForTablet() = showHelp(R.string._t_mob_rdc_help_tablet)

    private fun showHelp(message: Int) {
        // A message dialog whose single OK button just dismisses it, because its listener is null.
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun getStringResource(resId: Int): String = getString(resId)

    override fun logError(message: String?, throwable: Throwable?, errorCode: Int?, source: String) {
        // An absent code prints as null, e.g. "RDCCameraActivity::bindCamera: msg (code null)".
        Log.e(TAG, "$source: $message (code $errorCode)", throwable)
    }

    /**
     * createTempFile adds a unique part to the name, e.g. check123.jpg in the cache directory, so
     * captures never share a file.
     */
    override fun createOutputImageFile(): File = File.createTempFile("check", ".jpg", cacheDir)

    override fun finishCheckCapture(frontCheckImage: File?, backCheckImage: File?, error: Q2Error?) = runOnUiThread {
        // Null files become null path extras, and a null error becomes a null message.
        val result = Intent()
            .putExtra(RESULT_FRONT_CHECK_IMAGE, frontCheckImage?.path)
            .putExtra(RESULT_BACK_CHECK_IMAGE, backCheckImage?.path)
            .putExtra(RESULT_ERROR_MESSAGE, error?.message)
        // RESULT_OK depends only on error being null, even when both files are null.
        setResult(if (error == null) RESULT_OK else RESULT_CANCELED, result)
        // The presenter is told about closing before finish(); onActivityFinish follows later,
        // from onDestroy.
        presenter.onModuleClosing()
        finish()
    }
}
