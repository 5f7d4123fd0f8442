/*
 * Holds typed references to the views of the activity_thread_content layout: a ConstraintLayout
 * root with a ProgressBar, a RecyclerView, a SwipeRefreshLayout, a TextView and an included
 * layout. The inflate methods build the tree and pass its root to bind. bind finds each child by
 * id, casts it and hands them to the private constructor. The include is wrapped by
 * ActivityThreadBottomBarBinding.bind, so a view missing there throws from that call.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityThreadContentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, exposing its children as typed fields.
   */
  @NonNull
  public final ActivityThreadBottomBarBinding activityThreadBottomBar;

  /**
   * Same object as the root, taken by casting rootView.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewMidMessage;

  private ActivityThreadContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityThreadBottomBarBinding activityThreadBottomBar,
      @NonNull ConstraintLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textViewMidMessage) {
    this.rootView = rootView;
    this.activityThreadBottomBar = activityThreadBottomBar;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewMidMessage = textViewMidMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static ActivityThreadContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added afterwards, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_thread_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadContentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.activity_thread_bottom_bar;
      View activityThreadBottomBar = ViewBindings.findChildViewById(rootView, id);
      // An absent include leaves the block with id still set to the include's id.
      if (activityThreadBottomBar != null) {
        // The nested bind runs before the four lookups here, so views missing inside it are
        // reported first.
        ActivityThreadBottomBarBinding binding_activityThreadBottomBar = ActivityThreadBottomBarBinding.bind(activityThreadBottomBar);

        // A root that is not a ConstraintLayout throws ClassCastException here.
        ConstraintLayout parentLayout = (ConstraintLayout) rootView;

        id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeRefreshLayout == null) {
          break missingId;
        }

        id = R.id.textView_mid_message;
        TextView textViewMidMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewMidMessage == null) {
          break missingId;
        }

        // Reached only when all five lookups found a view.
        return new ActivityThreadContentBinding((ConstraintLayout) rootView,
            binding_activityThreadBottomBar, parentLayout, progressBar, recyclerView,
            swipeRefreshLayout, textViewMidMessage);
      }
    }
    // Converts the failing id to its resource name. If the RecyclerView is absent, id holds
    // R.id.recyclerView when the block is left, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
