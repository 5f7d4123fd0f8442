/*
 * Holds typed references to the views of the activity_inbox_content layout: a RelativeLayout root
 * with a RecyclerView, a SwipeRefreshLayout, a ProgressBar, a CardView, an ImageView, a TextView
 * and an included layout. Both inflate methods build the tree and pass its root to bind. bind
 * finds each child by id, casts it and hands everything to the private constructor. The included
 * view is wrapped by ActivityInboxEmptyBinding.bind, so binding this layout also binds that one.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityInboxContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included view, so its children are reached through it as typed fields.
   */
  @NonNull
  public final ActivityInboxEmptyBinding activityInboxEmpty;

  @NonNull
  public final ImageView aicImageArrowUp;

  /**
   * Same object as the root; bind gets it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout aicLayout;

  @NonNull
  public final CardView aicNewCardView;

  @NonNull
  public final ProgressBar aicProgressBar;

  @NonNull
  public final RecyclerView aicRecyclerView;

  @NonNull
  public final SwipeRefreshLayout aicSwipeRefreshLayout;

  @NonNull
  public final TextView aicTextNewCards;

  private ActivityInboxContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityInboxEmptyBinding activityInboxEmpty, @NonNull ImageView aicImageArrowUp,
      @NonNull RelativeLayout aicLayout, @NonNull CardView aicNewCardView,
      @NonNull ProgressBar aicProgressBar, @NonNull RecyclerView aicRecyclerView,
      @NonNull SwipeRefreshLayout aicSwipeRefreshLayout, @NonNull TextView aicTextNewCards) {
    this.rootView = rootView;
    this.activityInboxEmpty = activityInboxEmpty;
    this.aicImageArrowUp = aicImageArrowUp;
    this.aicLayout = aicLayout;
    this.aicNewCardView = aicNewCardView;
    this.aicProgressBar = aicProgressBar;
    this.aicRecyclerView = aicRecyclerView;
    this.aicSwipeRefreshLayout = aicSwipeRefreshLayout;
    this.aicTextNewCards = aicTextNewCards;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static ActivityInboxContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only supplies layout parameters. The root is added
    // by hand afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inbox_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. A failed lookup leaves the labeled block with id still naming
    // that view, for the error below.
    int id;
    missingId: {
      id = R.id.activity_inbox_empty;
      View activityInboxEmpty = ViewBindings.findChildViewById(rootView, id);
      // A missing include falls out of the block with id still set to the include's id.
      if (activityInboxEmpty != null) {
        // The include is bound first, so a view missing inside it throws from the nested bind
        // before any check here runs.
        ActivityInboxEmptyBinding binding_activityInboxEmpty = ActivityInboxEmptyBinding.bind(activityInboxEmpty);

        id = R.id.aic_image_arrow_up;
        // Each cast expects the layout's widget type, so a view with the right id but another
        // class throws ClassCastException instead of the missing-view error.
        ImageView aicImageArrowUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (aicImageArrowUp == null) {
          break missingId;
        }

        RelativeLayout aicLayout = (RelativeLayout) rootView;

        id = R.id.aic_new_card_view;
        CardView aicNewCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (aicNewCardView == null) {
          break missingId;
        }

        id = R.id.aic_progressBar;
        ProgressBar aicProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (aicProgressBar == null) {
          break missingId;
        }

        id = R.id.aic_recycler_view;
        RecyclerView aicRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (aicRecyclerView == null) {
          break missingId;
        }

        id = R.id.aic_swipe_refresh_layout;
        SwipeRefreshLayout aicSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (aicSwipeRefreshLayout == null) {
          break missingId;
        }

        id = R.id.aic_text_new_cards;
        TextView aicTextNewCards = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (aicTextNewCards == null) {
          break missingId;
        }

        // Reached only when all seven lookups returned a view.
        return new ActivityInboxContentBinding((RelativeLayout) rootView,
            binding_activityInboxEmpty, aicImageArrowUp, aicLayout, aicNewCardView,
            aicProgressBar, aicRecyclerView, aicSwipeRefreshLayout, aicTextNewCards);
      }
    }
    // Turns the failing numeric id into its resource name. For example, if only the RecyclerView
    // is absent, id holds R.id.aic_recycler_view and the message ends with that name. Only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
