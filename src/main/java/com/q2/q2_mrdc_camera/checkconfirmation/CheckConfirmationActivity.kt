/*
 * Shows a preview of a captured check image and lets the user confirm it or retake it, returning
 * the image to the caller as an activity result. The companion builds the launch intent by nesting
 * the image inside a bundle extra, and onCreate unpacks it and creates the presenter on the
 * activity's own coroutine context. onCreate then wires both buttons and asks the presenter to
 * load the preview. The presenter reads the bytes off the main thread and calls loadPreviewImage,
 * and either button ends in finishViewWithResult.
 */
package com.q2.q2_mrdc_camera.checkconfirmation

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.app.AppCompatActivity
import com.q2.q2_mrdc_camera.R
import com.q2.q2_mrdc_camera.databinding.ActivityCheckConfirmationBinding
import com.q2.q2_mrdc_camera.models.CapturedCheckImage
import com.q2.q2_ui_components.theme.Theme
import com.q2.q2_ui_components.utils.ColorParser
import com.q2.q2_ui_components.utils.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

internal class CheckConfirmationActivity : AppCompatActivity(), CoroutineScope, CheckConfirmationContract.View {

    companion object {
        const val TAG = "CheckConfirmation"
        /**
         * This key is used only inside the nested bundle, so getIntent and onCreate must both use
         * it together with the "bundle" extra name.
         */
        private const val CHECK_CONFIRMATION_IMAGE =
            "com.q2.q2_mrdc_camera.checkconfirmationactivity.check_confirmation_image"
        public fun getIntent(context: Context?, capturedImaged: CapturedCheckImage): Intent {
            val intent = Intent(context, CheckConfirmationActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CHECK_CONFIRMATION_IMAGE, capturedImaged)
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    private lateinit var binding: ActivityCheckConfirmationBinding
    private lateinit var presenter: CheckConfirmationContract.Presenter

    /**
     * The presenter receives this context, so its coroutines are children of this job, and
     * cancelling it in onDestroy stops them.
     */
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    override fun onCreate(iBundle: Bundle?) {
        super.onCreate(iBundle)

        Log.d(TAG, "CheckConfirmationActivity::onCreate")

        Strings.getLanguageAndApply(this)

        binding = ActivityCheckConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.getBundleExtra("bundle")
        val capturedCheckImage: CapturedCheckImage? = bundle?.getParcelable(
            CHECK_CONFIRMATION_IMAGE
        )

        // The !! throws a NullPointerException when the activity is started without the bundle or
        // image, for example by an intent not built with getIntent.
        presenter = CheckConfirmationPresenter(this, capturedCheckImage!!, coroutineContext)

        themeViews()

        binding.rdccameraCheckconfirmConfirmButton.setOnClickListener(clickListener)
        binding.rdccameraCheckconfirmRetakeButton.setOnClickListener(clickListener)

        // This only starts the load and returns at once, so the preview stays empty until
        // loadPreviewImage runs.
        presenter.onViewCreate()

        // Move accessibility focus to the confirm button
        binding.rdccameraCheckconfirmConfirmButton.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }

    override fun onDestroy() {
        // Cancelling before super stops a pending image read before the activity is destroyed.
        coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Clicks are routed by view id, and clicks from any other view are ignored.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view.id == R.id.rdccamera_checkconfirm_confirm_button) {
            presenter.onImageConfirmed()
        } else if (view.id == R.id.rdccamera_checkconfirm_retake_button) {
            presenter.onRetakeImage()
        }
    }

    /**
     * The retake button gets the normal style and buttonTextColor, while the confirm button gets
     * the submit style and submitButtonTextColor.
     */
    private fun themeViews() {
        val colors = Theme.getThemeColors(this)

        Theme.themeNormalButton(this, colors, binding.rdccameraCheckconfirmRetakeButton)
        binding.rdccameraCheckconfirmRetakeButton.setTextColor(
            ColorParser.getColorFromColorString(
                colors.buttonTextColor
            )
        )

        Theme.themeSubmitButton(this, colors, binding.rdccameraCheckconfirmConfirmButton)
        binding.rdccameraCheckconfirmConfirmButton.setTextColor(
            ColorParser.getColorFromColorString(
                colors.submitButtonTextColor
            )
        )
    }

    /**
     * Confirm and retake both finish with RESULT_OK, so the caller tells them apart by the
     * confirmed flag stored on the image.
     */
    override fun finishViewWithResult(capturedCheckImage: CapturedCheckImage) {
        val resultIntent = Intent()
        resultIntent.putExtra("com.q2.q2_mrdc_camera.activity_result_captured_image", capturedCheckImage)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * This is called from a background coroutine, so the decode and view updates are posted to the
     * UI thread. If the bytes cannot be decoded, decodeByteArray returns null and the image view
     * is cleared.
     */
    override fun loadPreviewImage(imageData: ByteArray) = runOnUiThread {
        val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        binding.rdccameraCheckconfirmPreviewImage.setImageBitmap(bitmap)
        binding.rdccameraCheckconfirmConfirmButton.performAccessibilityAction(
            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
            null
        )
    }
}
