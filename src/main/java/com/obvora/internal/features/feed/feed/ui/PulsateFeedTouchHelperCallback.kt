/*
 * Turns a swipe on feed talk and card rows into a partial slide that moves only the inner card
 * left to reveal a delete button, without ever completing the swipe. The movement flags allow
 * horizontal swipes only, and the huge threshold and escape velocity keep ItemTouchHelper from
 * treating a swipe as finished, so the empty onSwiped has nothing to handle. onChildDraw works out
 * a leftward offset from dX, the card's current translation and whether the button is already
 * fully shown. It then scales the button and translates the card by that offset.
 */
package com.obvora.internal.features.feed.feed.ui

import android.graphics.Canvas
import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.obvora.internal.features.feed.viewholder.PulsateCardViewHolder
import com.obvora.internal.features.feed.viewholder.PulsateTalkViewHolder

import kotlin.math.min


class PulsateFeedTouchHelperCallback : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag flags are zero, so the long-press drag enabled below never starts a drag; only
        // start and end swipes are allowed.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    // Unreachable threshold so a swipe never completes
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 16777215f
    }

    /**
     * The same large value keeps a fast fling from counting as a completed swipe.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return 16777215f
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // Other action states draw nothing here, since the default drawing is never called for
        // them.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            var swipeButton: View?
            var cardView: CardView?

            // View type 2 is a talk item, view type 1 is a card item
            if (viewHolder.itemViewType == 2) {
                (viewHolder as PulsateTalkViewHolder).apply {
                    swipeButton = mBinding.imageButtonDelete
                    cardView = mBinding.cardTalkContent.cardView
                }
            } else if (viewHolder.itemViewType == 1) {
                (viewHolder as PulsateCardViewHolder).apply {
                    swipeButton = mBinding.imageButtonDelete
                    cardView = mBinding.cardContent.cardView
                }
            } else {
                return
            }

            if (cardView != null && swipeButton != null) {
                // newDX is a leftward distance. A rightward swipe keeps the card in place, and
                // once the button is fully shown the card stays open at least a quarter width,
                // e.g. width 800 and dX -100 give 200.
                var newDX = if (dX > 0) {
                    0f
                } else {
                    if (swipeButton?.scaleX == 1f && swipeButton?.scaleY == 1f) {
                        (-dX).coerceAtLeast((viewHolder.itemView.width / 4).toFloat())
                    } else {
                        -dX
                    }
                }

                // While the finger is down the value is recomputed. If the card is already open
                // and the new position passes a sixth of the width, a quarter width is added, and
                // the result is clamped to 0..width, e.g. width 600, translationX -150 and dX -20
                // give 170.
                if (isCurrentlyActive) {
                    newDX = min(
                        -min(0F, if (cardView!!.translationX < 0) {
                            val movement = cardView!!.translationX - dX
                            val threshold = -(viewHolder.itemView.width / 6).toFloat()
                            if (movement < threshold) {
                                dX + -(viewHolder.itemView.width / 4).toFloat()
                            } else {
                                dX
                            }
                        } else {
                            dX
                        }), viewHolder.itemView.width.toFloat()
                    )
                }

                // Scale based on swipe distance:
                val scaleValue = newDX / (viewHolder.itemView.width / 4)
                // A quarter width of travel fully shows the button, e.g. 100 of a 200 quarter
                // scales it to 0.5.
                val buttonScale = scaleValue.coerceAtMost(1.0f)

                // On a row under 4 pixels wide the quarter width is zero, so a zero offset gives
                // NaN and is skipped.
                if (!buttonScale.isNaN()) {
                    swipeButton!!.scaleX = buttonScale

                    swipeButton!!.scaleY = buttonScale
                }
                cardView!!.cardElevation = 7f
                // Only the card moves, not the item view, so the button behind it stays in place.
                cardView!!.translationX = -newDX
                getDefaultUIUtil().onDraw(c, recyclerView, cardView!!, -newDX, dY, actionState, isCurrentlyActive)
            }
        }

    }
}
