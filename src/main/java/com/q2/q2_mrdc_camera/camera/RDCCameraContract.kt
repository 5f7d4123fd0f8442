/*
 * Defines both sides of the check camera screen. View is what the activity offers the presenter:
 * capture-side and tablet state, screen switches, strings, logging, temp files and the final
 * result. Presenter is what the activity forwards to: creation, capture success or failure,
 * confirmation results, help, cancel, closing and finishing.
 */
package com.q2.q2_mrdc_camera.camera

import android.graphics.Rect

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

import com.q2.module_interfaces.errors.Q2Error
import com.q2.q2_mrdc_camera.models.CapturedCheckImage

import java.io.File

interface RDCCameraContract {

    interface View {
        val isCapturingFrontImage: Boolean
        val isTabletDevice: Boolean

        fun showCaptureBackImageView()
        fun showConfirmImageView(capturedCheckImage: CapturedCheckImage)
        fun showHelpScreenForPhone()
        fun showHelpScreenForTablet()
        fun getStringResource(resId: Int): String
        fun logError(message: String?, throwable: Throwable?, errorCode: Int?, source: String)
        fun createOutputImageFile(): File
        /**
         * error defaults to null, which RDCCameraActivity turns into RESULT_OK.
         */
        fun finishCheckCapture(frontCheckImage: File?, backCheckImage: File?, error: Q2Error? = null)
    }

    interface Presenter {
        fun onViewCreate(requiredCheckCapture: String?)
        fun onCheckImageCaptured(image: ImageProxy)
        fun onImageCaptureFailed(exception: ImageCaptureException)
        fun onCheckConfirmationResult(capturedCheckImage: CapturedCheckImage?, requiredCheckCapture: String?)
        fun onHelpButtonClicked()
        fun onModuleCanceled()
        fun onModuleClosing()
        fun onActivityFinish()
        fun onExceptionCaught(throwable: Throwable)
        fun calculateFocusArea(pointX: Int, pointY: Int, cameraFrameWidth: Int, cameraFrameHeight: Int): Rect
    }
}
