/*
 * Runs the check-capture camera screen: it turns each captured frame into a file on disk, hands it
 * to the view for confirmation, records the confirmed front and back images, and decides when the
 * capture flow ends. The view reports events such as capture, failure, confirmation result, help,
 * cancel and close, and the presenter answers with view calls. Every finishCheckCapture call
 * passes the current front and back files, plus an error when one occurred. Image bytes are copied
 * out of the ImageProxy on the calling thread, then written to a file in coroutines launched in
 * the presenter's own scope. The requiredCheckCapture string decides both the starting screen and
 * when confirming an image ends the flow.
 */
package com.q2.q2_mrdc_camera.camera

import android.graphics.Rect

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

import com.q2.module_interfaces.errors.Q2Error
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_mrdc_camera.storage.ConfirmedCheckImages

import java.io.File
import java.nio.ByteBuffer

import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RDCCameraPresenter(
    private val view: RDCCameraContract.View,
    private val confirmedCheckImages: ConfirmedCheckImages,
    _coroutineContext: CoroutineContext,
    private val defaultDispatcher: CoroutineDispatcher
) : RDCCameraContract.Presenter, CoroutineScope {

    /**
     * Coroutines launched below run in the context given to the constructor, so a Job in that
     * context becomes the parent of the file writes and deletes, and cancelling it cancels them.
     */
    override val coroutineContext: CoroutineContext = _coroutineContext

    companion object {
        /**
         * Prefixes the location string passed to view.logError.
         */
        const val TAG = "RDCCameraPresenter"
    }

    override fun onViewCreate(requiredCheckCapture: String?) {
        // Only the back-only requirement changes the starting screen; any other value, including
        // null, leaves the view in its default state.
        if (requiredCheckCapture == "com.q2.module_interfaces.rdccamera.requiredcheckcapture.back_capture") {
            // They have an existing front check image that didn't finish their share, so now they
            // need to take their back check picture
            view.showCaptureBackImageView()
        }
    }

    override fun onCheckImageCaptured(image: ImageProxy) {
        val buffer = image.planes[0].buffer
        // Plane 0 is copied into a ByteArray before close(), because the buffer belongs to the
        // ImageProxy and cannot be used after it is closed.
        val data = buffer.toByteArray()

        // Once you're done reading image data out of a request, close it with close() to ensure
        // future image requests aren't blocked.
        image.close()

        // 0 = front side, 1 = back side
        val checkSide = if (view.isCapturingFrontImage) 0 else 1

        // write the image to disk and show the confirm screen with the user's newly captured image
        launch(defaultDispatcher) {
            // The await returns at once, because writeImageToFileAsync only returns after its
            // async block has finished. The side was read before the launch, so it reflects the
            // view's state at capture time.
            val confirmImageFile = writeImageToFileAsync(data).await()
            val confirmImage = CapturedCheckImage(confirmImageFile, checkSide)
            view.showConfirmImageView(confirmImage)
        }
    }

    override fun onImageCaptureFailed(exception: ImageCaptureException) {
        // ERROR_CAMERA_CLOSED gets its own message; every other capture error code falls back to
        // the generic capture message.
        val focusedException = if (exception.imageCaptureError == ImageCapture.ERROR_CAMERA_CLOSED) {
            Q2Error.b(
                view.getStringResource(R.string._t_mob_error_unexpected_error),
                view.getStringResource(R.string._t_mob_rdc_error_camera_closed)
            )
        } else {
            Q2Error.b(
                view.getStringResource(R.string._t_mob_error_unexpected_error),
                view.getStringResource(R.string._t_mob_rdc_error_image_capture_generic)
            )
        }

        // The error is logged first, then the flow ends, returning whichever images were confirmed
        // so far together with the error.
        view.logError(exception.message, exception, exception.imageCaptureError, "$TAG::onImageCaptureFailed")
        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage,
            focusedException
        )
    }

    override fun onCheckConfirmationResult(
        capturedCheckImage: CapturedCheckImage?,
        requiredCheckCapture: String?
    ) {
        // A null result is only logged and no view call follows, so the screen stays as it is.
        if (capturedCheckImage == null) {
            val missingFuncRslt = "Missing captured check image result"
            view.logError(missingFuncRslt, null, null, "$TAG::onCheckConfirmationResult")
            return
        }

        // A confirmed image is stored by side. A rejected image's file is deleted in a coroutine,
        // so the disk work runs on the IO dispatcher.
        if (capturedCheckImage.isUserConfirmed) {
            saveConfirmedImage(capturedCheckImage)
        } else {
            launch {
                capturedCheckImage.imageBytesFile.deleteFile()
            }
        }

        // This is checked after saving, so the image just confirmed counts. Example: with
        // front_and_back_capture and only the front confirmed, this is false and the back capture
        // view is shown. A rejected image with the requirement still unmet makes no view call.
        if (isCheckCaptureRequirementMet(requiredCheckCapture)) {
            view.finishCheckCapture(
                confirmedCheckImages.frontCheckImage,
                confirmedCheckImages.backCheckImage
            )
        } else if (capturedCheckImage.isUserConfirmed) {
            // They accepted the front check and they haven't taken the back check yet.
            view.showCaptureBackImageView()
        }
    }

    override fun onHelpButtonClicked() {
        if (view.isTabletDevice) {
            view.showHelpScreenForTablet()
            return
        }

        view.showHelpScreenForPhone()
    }

    override fun onModuleCanceled() {
        // Send the results back to the parent module
        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage
        )
    }

    override fun onModuleClosing() {
        confirmedCheckImages.resetCapturedImages()
    }

    override fun onActivityFinish() {
        // Sets the type-level front and back properties to null; the files themselves are not
        // deleted here.
        ConfirmedCheckImages.frontCheckImage = null
        ConfirmedCheckImages.backCheckImage = null
    }

    override fun onExceptionCaught(throwable: Throwable) {
        // Unexpected exceptions reuse the generic capture message and end the flow the same way a
        // capture failure does, but with no CameraX error code to log.
        val error = Q2Error.b(
            view.getStringResource(R.string._t_mob_error_unexpected_error),
            view.getStringResource(R.string._t_mob_rdc_error_image_capture_generic)
        )
        view.logError(throwable.message, throwable, null, "$TAG::onExceptionCaught")

        view.finishCheckCapture(
            confirmedCheckImages.frontCheckImage,
            confirmedCheckImages.backCheckImage,
            error
        )
    }

    override fun calculateFocusArea(
        pointX: Int,
        pointY: Int,
        cameraFrameWidth: Int,
        cameraFrameHeight: Int
    ): Rect {
        // The tap position is scaled from 0..frame size to -1000..1000, and a 200-unit square is
        // centred on it.
        val halfSideLength = 100
        // Example: pointX 540 in a 1080-wide frame gives 540/1080*2000-1000 = 0, so left = -100
        // and the square spans -100..100.
        var focusAreaLeft = ((pointX / cameraFrameWidth.toFloat() * 2000) - 1000).toInt() - halfSideLength
        var focusAreaTop = ((pointY / cameraFrameHeight.toFloat() * 2000) - 1000).toInt() - halfSideLength

        // minimum -1,000 is needed on left and top (so the right and bottom is 1,000 - size)
        focusAreaLeft = min(max(focusAreaLeft, -1000), 1000 - halfSideLength * 2)
        // Clamping keeps the whole square inside -1000..1000. A tap at x = 0 gives left -1100,
        // which is raised to -1000. A tap at x = width gives 900, which is lowered to 800 so the
        // right edge is 1000.
        focusAreaTop = min(max(focusAreaTop, -1000), 1000 - halfSideLength * 2)

        return Rect(
            focusAreaLeft,
            focusAreaTop,
            focusAreaLeft + (halfSideLength * 2),
            focusAreaTop + (halfSideLength * 2)
        )
    }

    private fun isCheckCaptureRequirementMet(requiredCheckCapture: String?): Boolean {
        // A null or unknown requirement string returns false, so confirming an image never ends
        // the flow for it.
        return when (requiredCheckCapture) {
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_and_back_capture" -> {
                confirmedCheckImages.frontCheckImage != null &&
                        confirmedCheckImages.backCheckImage != null
            }
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.front_capture" -> {
                confirmedCheckImages.frontCheckImage != null
            }
            "com.q2.module_interfaces.rdccamera.requiredcheckcapture.back_capture" -> {
                confirmedCheckImages.backCheckImage != null
            }
            else -> false
        }
    }

    /**
     * Convert ByteBuffer to ByteArray.
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        // rewind sets the position to zero, so remaining() equals the limit and every byte is
        // copied even if the buffer was read earlier.
        rewind() // Rewind the buffer to zero (byteBuffer is passed in from ImageProxy for confirmation page)
        val data = ByteArray(remaining())
        get(data) // Copy the buffer into a byte array
        return data // Return the byte array
    }

    /**
     * coroutineScope waits for the async child, so the write runs on Dispatchers.IO and the
     * Deferred is already complete when this returns; an exception from the write is rethrown from
     * this call.
     */
    private suspend fun writeImageToFileAsync(imageData: ByteArray): Deferred<File> = coroutineScope {
        async(Dispatchers.IO) {
            val capturedImage = view.createOutputImageFile()

            capturedImage.writeBytes(imageData)

            capturedImage
        }
    }

    /**
     * This follows the same pattern as the write: the delete runs on Dispatchers.IO and has
     * finished before the Job is returned.
     */
    private suspend fun File.deleteFile(): Job = coroutineScope {
        launch(Dispatchers.IO) {
            delete()
        }
    }

    private fun saveConfirmedImage(capturedCheckImage: CapturedCheckImage) {
        // 0 = front side, 1 = back side
        when (capturedCheckImage.checkSide) {
            // Any checkSide other than 0 or 1 is ignored and nothing is stored.
            0 -> {
                ConfirmedCheckImages.frontCheckImage = capturedCheckImage.imageBytesFile
            }
            1 -> {
                ConfirmedCheckImages.backCheckImage = capturedCheckImage.imageBytesFile
            }
        }
    }
}
