/*
 * Binds the activity_campaign_response_fragment layout, a CoordinatorLayout root whose views
 * include an app bar, a toolbar, a back button, a title and the included campaign response
 * content. Both inflate overloads end in bind, which resolves each child id in turn. It builds the
 * nested content binding from the included view, so that layout's inner views are checked as well.
 * All fields are final and set only by the private constructor, so a returned holder has every
 * view present. A failed lookup ends in an exception instead of a holder.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCampaignResponseFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityCampaignResponseContentBinding activityCampaignResponseContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Convenience overload for a detached root: no parent and no attaching.
   */
  @NonNull
  public static ActivityCampaignResponseFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignResponseFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root, which is what
    // bind expects. It is then added to parent by hand, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_campaign_response_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCampaignResponseFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCampaignResponseContentBinding activityCampaignResponseContent,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarBackButton,
      @NonNull ConstraintLayout toolbarConstraint, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityCampaignResponseContent = activityCampaignResponseContent;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ActivityCampaignResponseFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.activity_campaign_response_content;
      View activityCampaignResponseContent = ViewBindings.findChildViewById(rootView, id);
      if (activityCampaignResponseContent == null) {
        break missingId;
      }
      // The included content is bound by ActivityCampaignResponseContentBinding.bind on the found
      // view, not on rootView. Its progressBar and recyclerView are therefore searched only inside
      // that included layout, and a miss there throws from the nested call with the inner id.
      ActivityCampaignResponseContentBinding binding_activityCampaignResponseContent = ActivityCampaignResponseContentBinding.bind(activityCampaignResponseContent);

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // coordinatorLayout is the root itself, so the constructor receives the same object twice,
      // as rootView and as coordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_constraint;
      ConstraintLayout toolbarConstraint = ViewBindings.findChildViewById(rootView, id);
      if (toolbarConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityCampaignResponseFragmentBinding((CoordinatorLayout) rootView,
          binding_activityCampaignResponseContent, appBarLayout, coordinatorLayout, toolbar,
          toolbarBackButton, toolbarConstraint, toolbarTitle);
    }
    // Reports whichever id was set last before the break. For example, com.obvora:id/toolbar is
    // named when the app bar was found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
