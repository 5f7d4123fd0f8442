/*
 * Turns the activity_campaign_response_content layout into a holder of typed views. Both inflate
 * overloads end in bind, and callers that already have a root view can call bind directly. bind
 * looks up each required child by id and wraps the included bottom bar in its own binding. It then
 * passes everything to the private constructor, so a holder exists only once every view was found.
 * If any lookup fails, nothing is returned and an exception naming the missing id is thrown.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCampaignResponseContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActivityThreadBottomBarBinding activityThreadBottomBar;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityCampaignResponseContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignResponseContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_campaign_response_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCampaignResponseContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityThreadBottomBarBinding activityThreadBottomBar,
      @NonNull ConstraintLayout parentLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.activityThreadBottomBar = activityThreadBottomBar;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static ActivityCampaignResponseContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.activity_thread_bottom_bar;
      View activityThreadBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (activityThreadBottomBar == null) {
        break missingId;
      }
      ActivityThreadBottomBarBinding binding_activityThreadBottomBar = ActivityThreadBottomBarBinding.bind(activityThreadBottomBar);

      // The root itself serves as parentLayout, so rootView and parentLayout end up as the same
      // object. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityCampaignResponseContentBinding(parentLayout,
          binding_activityThreadBottomBar, parentLayout, progressBar, recyclerView,
          swipeRefreshLayout);
    }
    // This is reached only through a break. Lookups run top to bottom and stop at the first miss,
    // so if progressBar and recyclerView are both absent the message names
    // com.obvora:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
