/*
 * Loads the captured image's file bytes for the preview and records the user's confirm-or-retake
 * choice on the image before handing it back to the view. Coroutines run in the context supplied
 * by the view, so cancelling that context stops a pending load.
 */
package com.q2.q2_mrdc_camera.checkconfirmation

import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CheckConfirmationPresenter internal constructor(
    private val view: CheckConfirmationContract.View,
    private val capturedCheckImage: CapturedCheckImage,
    _coroutineContext: CoroutineContext,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CheckConfirmationContract.Presenter, CoroutineScope {

    override val coroutineContext: CoroutineContext = _coroutineContext

    /**
     * coroutineScope makes the async a child of the caller, so a read failure such as a missing
     * file is rethrown by await.
     */
    private suspend fun readImageFileAsync(file: File) = coroutineScope {
        async(ioDispatcher) {
            file.readBytes()
        }
    }

    override fun onImageConfirmed() {
        capturedCheckImage.setUserConfirmed(true)
        view.finishViewWithResult(capturedCheckImage)
    }

    override fun onRetakeImage() {
        capturedCheckImage.setUserConfirmed(false)
        view.finishViewWithResult(capturedCheckImage)
    }

    override fun onViewCreate() {
        // This runs on defaultDispatcher while the file read runs on ioDispatcher, so the view
        // receives the bytes on a background thread.
        launch(defaultDispatcher) {
            val imageFile = capturedCheckImage.getImageBytesFile()
            val deferredImageData = readImageFileAsync(imageFile)
            view.loadPreviewImage(deferredImageData.await())
        }
    }
}
