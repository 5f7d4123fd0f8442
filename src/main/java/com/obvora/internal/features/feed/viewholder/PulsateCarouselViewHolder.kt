/*
 * Binds a carousel feed item by giving its inner RecyclerView a new feed adapter and a horizontal
 * LinearLayoutManager on every bind. It then hands the adapter a copy of the carousel's items, or
 * an empty list when the carousel or its items are null.
 */
package com.obvora.internal.features.feed.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvora.databinding.InboxCarouselBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.data.model.feed.cards.PulsateFeedItemCarousel
import com.obvora.internal.features.feed.feed.ui.PulsateFeedRecyclerAdapter
import com.obvora.internal.features.feed.utils.PulsateViewHolder
import java.util.ArrayList

internal class PulsateCarouselViewHolder(val mBinding: InboxCarouselBinding) :
    PulsateViewHolder(mBinding.root) {
    var feedItemCarousel: PulsateFeedItemCarousel? = null

    /**
     * Set the current Carousel data to the current Carousel
     *
     * @param feedItemCarousel The Carousel data to set to the Carousel.
     */
    fun bind(feedItemCarousel: PulsateFeedItemCarousel?, inflater: LayoutInflater?) {
        this.feedItemCarousel = feedItemCarousel
        // Setup the Adapter
        mBinding.recyclerView.setHasFixedSize(true)

        val adapter =
            PulsateFeedRecyclerAdapter(PulsateProvider.getDI().application(), inflater)
        mBinding.recyclerView.adapter = adapter
        val layoutManager = LinearLayoutManager(
            PulsateProvider.getDI().application(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mBinding.recyclerView.layoutManager = layoutManager

        val itemList = feedItemCarousel?.items
        // toList makes a new list, so the adapter gets a snapshot. When the carousel or its items
        // are null, processedList is replaced with an empty list, so the adapter never receives
        // null.
        var processedList = feedItemCarousel?.items?.toList()
        if (feedItemCarousel == null || itemList == null || processedList == null) {
            processedList = ArrayList()
        }
        adapter.setFeedData(processedList)
    }
}
