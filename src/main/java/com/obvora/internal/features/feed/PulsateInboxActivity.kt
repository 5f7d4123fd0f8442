/*
 * Shows the inbox screen through a navigation host fragment, driven by PulsateInboxViewModel.
 * createIntent packs the launch details into string extras. Once the view model publishes non-null
 * user data, onCreate passes those extras to loadFragment. The view model's other outputs are
 * error text, shown in an alert, and destinations, which are navigated to with failures reported
 * rather than thrown.
 */
package com.obvora.internal.features.feed

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.obvora.R
import com.obvora.databinding.ActivityInboxBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel

internal class PulsateInboxActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(startActivity: String?, guid: String?, expiry: String?, ctaOrigin: PulsateConstants.CTAOrigin?): Intent {
            // The application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
            // required for startActivity.
            val intent = Intent(PulsateProvider.getDI().application(), PulsateInboxActivity::class.java)
            intent.putExtra("PULSATE_ACTIVITY_NAME", startActivity)
            intent.putExtra("PULSATE_GUID", guid)
            intent.putExtra("PULSATE_EXPIRY", expiry)
            // Stores the enum constant's name as a string, or null when ctaOrigin is null.
            intent.putExtra("PULSATE_CTA_ORIGIN", ctaOrigin?.name)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }

    private var mBinding: ActivityInboxBinding? = null
    private val mViewModel: PulsateInboxViewModel by viewModels()
    private val mFeedViewModel: PulsateFeedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityInboxBinding.inflate(layoutInflater)
        setContentView(mBinding!!.root)
        mViewModel.pulsateUserDataLiveData.observe(this) { dbo ->
            if (dbo != null) {
                // A launch from the recent-apps list carries the old extras, so the fragment is
                // loaded only for fresh intents.
                if (intent != null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    mViewModel.loadFragment(intent.extras)
                }
        } }
        mViewModel.alertMessageLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                AlertDialog.Builder(this)
                    .setTitle("Notification Error")
                    .setMessage(it)
                    .setPositiveButton(android.R.string.ok) { _, _-> }
                    .show()
            }
        }
        mViewModel.navigationDestinationLiveData.observe(this) {
            if (it == null) return@observe
            // A navigation failure is reported to the exception manager instead of crashing the
            // activity.
            try {
                Navigation.findNavController(this, R.id.pulsate_nav_host_fragment).navigate(it)
            } catch (ex: Exception) {
                PulsateProvider.getDI().pulsateNewRelicManager().caughtException(ex)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed activity's views are no longer referenced.
        mBinding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when the back stack has nothing to pop.
        return Navigation.findNavController(this, R.id.pulsate_nav_host_fragment).navigateUp();
    }
}
