/*
 * Holds typed references to the views of the activity_inbox_fragment layout: a CoordinatorLayout
 * root with an AppBarLayout, a Toolbar, a ConstraintLayout, two ImageViews, a TextView, a
 * PulsateFloatingActionButton and an included layout. The inflate methods build the tree and pass
 * its root to bind. bind finds each child by id, casts it and hands everything to the private
 * constructor. Binding nests: bind here calls ActivityInboxContentBinding.bind on the include,
 * which in turn binds its own included empty-state layout. So one call binds three layouts, and a
 * required view missing at any level throws.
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

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;
import com.obvora.internal.view.PulsateFloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityInboxFragmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included content layout; that layout's own nested binding is reached
   * through it.
   */
  @NonNull
  public final ActivityInboxContentBinding activityInboxContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as the root, taken by casting rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PulsateFloatingActionButton createThreadButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final ConstraintLayout toolbarConstraint;

  @NonNull
  public final ImageView toolbarRightButton;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityInboxFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityInboxContentBinding activityInboxContent,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PulsateFloatingActionButton createThreadButton, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackButton, @NonNull ConstraintLayout toolbarConstraint,
      @NonNull ImageView toolbarRightButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityInboxContent = activityInboxContent;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createThreadButton = createThreadButton;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarConstraint = toolbarConstraint;
    this.toolbarRightButton = toolbarRightButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static ActivityInboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added by hand afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inbox_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failure can report which view was absent.
    int id;
    missingId: {
      id = R.id.activity_inbox_content;
      View activityInboxContent = ViewBindings.findChildViewById(rootView, id);
      // If the include is absent, control leaves the block with id still set to the include's id.
      if (activityInboxContent != null) {
        // Any view missing in the two nested layouts throws from the nested bind calls with that
        // view's id. This happens before the toolbar and button lookups here run.
        ActivityInboxContentBinding binding_activityInboxContent = ActivityInboxContentBinding.bind(activityInboxContent);

        id = R.id.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout == null) {
          break missingId;
        }

        // A root that is not a CoordinatorLayout throws ClassCastException here.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

        id = R.id.create_thread_button;
        // The cast expects the project's PulsateFloatingActionButton class, so a plain button
        // under this id throws ClassCastException.
        PulsateFloatingActionButton createThreadButton = (PulsateFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (createThreadButton == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.toolbar_back_button;
        ImageView toolbarBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (toolbarBackButton == null) {
          break missingId;
        }

        id = R.id.toolbar_constraint;
        ConstraintLayout toolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (toolbarConstraint == null) {
          break missingId;
        }

        id = R.id.toolbar_right_button;
        ImageView toolbarRightButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (toolbarRightButton == null) {
          break missingId;
        }

        id = R.id.toolbar_title;
        TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (toolbarTitle == null) {
          break missingId;
        }

        // Reached only when all eight lookups succeeded.
        return new ActivityInboxFragmentBinding((CoordinatorLayout) rootView,
            binding_activityInboxContent, appBarLayout, coordinatorLayout, createThreadButton,
            toolbar, toolbarBackButton, toolbarConstraint, toolbarRightButton, toolbarTitle);
      }
    }
    // Converts the failing id to its resource name. For example, if the Toolbar is absent, id
    // holds R.id.toolbar and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
