/*
 * Lets a view be dragged sideways and dismissed by a horizontal swipe. DOWN records where the
 * touch started. MOVE starts a swipe once the horizontal travel passes 70 pixels and clearly
 * outweighs the vertical travel, and then moves the view with the finger. UP or CANCEL either
 * snaps the view back to 0 or flings it a full width off screen, then calls onDismissEvent.
 * Subclasses override onSwipeEvent and onDismissEvent to react to these steps.
 */
package com.obvora.internal.features.inapp

import android.animation.Animator
import android.view.MotionEvent
import android.view.View

open class PulsateInAppSwipeListener : View.OnTouchListener {
  /**
   * Raw screen coordinates are used, so moving the view does not shift the point the drag is
   * measured from.
   */
  private var mDownX = 0f
  private var mDownY = 0f
  private var mSwiping = false
  /**
   * Holds plus or minus 70 once a swipe starts. It is subtracted so the view starts moving from 0
   * and does not jump. For example, diffX 75 gives translationX 5.
   */
  private var mSwipingSlop = 0
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        mDownX = event.rawX
        mDownY = event.rawY
      }

      // CANCEL is handled like UP. Only an UP without a swipe counts as a click, and the view either
      // snaps back or is flung off.
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        if (!mSwiping && event.actionMasked == MotionEvent.ACTION_UP) {
          v.performClick()
        }
        // Half the width decides the outcome. With a width of 400, a translation of 150 snaps
        // back, while -250 flings to -400 and dismisses the view.
        if (Math.abs(v.translationX) < v.width / 2.0f) {
          v.animate().translationX(0f).setDuration(100).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                  mSwiping = false
                  v.animate().setListener(null)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
              })
        } else {
          val distX = if (v.translationX < 0) -v.width.toFloat() else v.width.toFloat()
          v.animate().translationX(distX).setDuration(100).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                  mSwiping = false
                  // The state is reset only after a dismissal, so the next notification's gesture
                  // starts fresh.
                  mDownX = 0f
                  mDownY = 0f
                  mSwipingSlop = 0
                  v.animate().setListener(null)
                  onDismissEvent()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
              })
        }
      }

      MotionEvent.ACTION_MOVE -> {
        val diffX = event.rawX - mDownX
        val diffY = event.rawY - mDownY
        // For example, diffX 80 with diffY 30 starts a swipe because 30 is less than 40, but diffY
        // 50 does not.
        if (!mSwiping && Math.abs(diffX) > 70 && Math.abs(diffY) < Math.abs(diffX) / 2) {
          mSwiping = true
          mSwipingSlop = if (diffX > 0) 70 else -70
        }
        if (mSwiping) {
          // This runs on every MOVE while swiping, not just once.
          onSwipeEvent()
          v.translationX = diffX - mSwipingSlop.toFloat()
        }
      }
    }
    // Returning true consumes every event, so the view keeps receiving MOVE and UP after DOWN.
    return true
  }

  open fun onSwipeEvent() {
    // Extendable
  }

  open fun onDismissEvent() {
    // Extendable
  }

}
