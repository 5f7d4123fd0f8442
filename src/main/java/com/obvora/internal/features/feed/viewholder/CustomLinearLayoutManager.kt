package com.obvora.internal.features.feed.viewholder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLinearLayoutManager  // Implement similar constructors as LinearLayoutManager
    (
    private val recyclerView: RecyclerView,
    context: Context, orientation: Int, reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        var maxHeight = 0
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            // The height is read in a runnable queued on the view, not during this call, so the
            // minimum height is set there too.
            view.post {
                val measuredHeight = view.measuredHeight
                if (measuredHeight > maxHeight) {
                    maxHeight = measuredHeight
                }
                // Minimum height only ever grows here, never shrinks.
                if (maxHeight > recyclerView.minimumHeight) {
                    recyclerView.minimumHeight = maxHeight
                }
            }
        }
        super.onLayoutChildren(recycler, state)
    }
}
