/*
 * Records a card-back impression at most once per view model instance, handing the write to the
 * user use cases on a background coroutine. The impressionRecorded flag is the only gate against
 * repeats.
 */
package com.obvora.internal.features.feed.card

import androidx.lifecycle.ViewModel
import com.obvora.internal.Pulsate
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCard
import com.obvora.internal.features.analytics.stats.PulsateCardEventConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PulsateCardBackViewModel : ViewModel() {

    /**
     * SupervisorJob keeps one failed insert from cancelling the scope for later launches.
     */
    private val mScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var impressionRecorded = false

    public override fun onCleared() {
        super.onCleared()
        impressionRecorded = false
    }

    fun recordImpression(card: PulsateFeedItemCard?) {
        if (!impressionRecorded) {
            // The flag is set before launching, so a second call is skipped even while the first
            // insert is still pending.
            impressionRecorded = true
            val useCase = PulsateProvider.getDI().userUseCases()
            mScope.launch(Pulsate.mHandler) {
                useCase.insertUserAction(
                    card?.campaignGuid ?: "",
                    PulsateCardEventConstants.CARD_BACK_IMPRESSION,
                    "campaign"
                )
            }
        }
    }

}
