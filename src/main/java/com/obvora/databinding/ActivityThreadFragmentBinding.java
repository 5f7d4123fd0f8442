/*
 * Holds typed references to the views of the activity_thread_fragment layout so callers reach them
 * without repeated lookups. Instances are created only by bind, which both inflate overloads call
 * after inflating the layout. bind resolves each child by resource ID in a fixed order and passes
 * every result to the private constructor, so a returned object never holds a null view. The root
 * must be a CoordinatorLayout, and the content section is wrapped in its own nested binding.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityThreadFragmentBinding {
  /**
   * Exposed only through getRoot; bind casts the same root view for both this and
   * coordinatorLayout, so the two fields hold one instance.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding made by that class's own bind from the child found under
   * activity_thread_content.
   */
  @NonNull
  public final ActivityThreadContentBinding activityThreadContent;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout firstToolbarConstraint;

  @NonNull
  public final EditText otherTxt;

  @NonNull
  public final ConstraintLayout secondToolbarConstraint;

  @NonNull
  public final ConstraintLayout thirdToolbarConstraint;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBackButton;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes out of bind after all lookups have succeeded.
   */
  private ActivityThreadFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityThreadContentBinding activityThreadContent,
      @NonNull AppBarLayout appBarLayout, @NonNull Spinner categorySpinner,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ConstraintLayout firstToolbarConstraint, @NonNull EditText otherTxt,
      @NonNull ConstraintLayout secondToolbarConstraint,
      @NonNull ConstraintLayout thirdToolbarConstraint, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBackButton, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityThreadContent = activityThreadContent;
    this.appBarLayout = appBarLayout;
    this.categorySpinner = categorySpinner;
    this.coordinatorLayout = coordinatorLayout;
    this.firstToolbarConstraint = firstToolbarConstraint;
    this.otherTxt = otherTxt;
    this.secondToolbarConstraint = secondToolbarConstraint;
    this.thirdToolbarConstraint = thirdToolbarConstraint;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityThreadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout parameters; attaching is
   * done afterwards by addView. With attachToParent true the parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityThreadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_thread_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before every lookup, so when a lookup returns null and breaks out of the labeled
   * block, id still names the missing view for the error message. If several are missing, the
   * first one in this order is reported.
   */
  @NonNull
  public static ActivityThreadFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_thread_content;
      View activityThreadContent = ViewBindings.findChildViewById(rootView, id);
      if (activityThreadContent == null) {
        break missingId;
      }
      // Runs before the remaining lookups here, so anything it raises surfaces before the app bar
      // views are checked.
      ActivityThreadContentBinding binding_activityThreadContent = ActivityThreadContentBinding.bind(activityThreadContent);

      id = R.id.app_bar_layout;
      // A view found under this ID but of another type throws ClassCastException from the cast;
      // only an absent view leads to the missing-ID message.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a CoordinatorLayout throws
      // ClassCastException here, after the first three children were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.first_toolbar_constraint;
      ConstraintLayout firstToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstToolbarConstraint == null) {
        break missingId;
      }

      id = R.id.other_txt;
      EditText otherTxt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otherTxt == null) {
        break missingId;
      }

      id = R.id.second_toolbar_constraint;
      ConstraintLayout secondToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondToolbarConstraint == null) {
        break missingId;
      }

      id = R.id.third_toolbar_constraint;
      ConstraintLayout thirdToolbarConstraint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdToolbarConstraint == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityThreadFragmentBinding((CoordinatorLayout) rootView,
          binding_activityThreadContent, appBarLayout, categorySpinner, coordinatorLayout,
          firstToolbarConstraint, otherTxt, secondToolbarConstraint, thirdToolbarConstraint,
          toolbar, toolbarBackButton, toolbarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
