/*
 * Binds the card front fragment layout: a CoordinatorLayout root with a toolbar, a top action bar,
 * a back arrow, a category label and the included card front content. inflate hands its result to
 * bind. bind checks the include first and binds it through ActivityCardFrontContentBinding.bind,
 * so the inner list is checked too, then looks up the remaining ids in order. The constructor is
 * private and only bind calls it, so every holder carries all six views.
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

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCardFrontFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityCardFrontContentBinding activityCardFrontContent;

  @NonNull
  public final TextView categoryTextview;

  @NonNull
  public final ImageView menuBackArrow;

  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topActionBar;

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static ActivityCardFrontFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardFrontFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the return value. Manual attaching follows,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_front_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCardFrontFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCardFrontContentBinding activityCardFrontContent,
      @NonNull TextView categoryTextview, @NonNull ImageView menuBackArrow,
      @NonNull CoordinatorLayout parentLayout, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topActionBar) {
    this.rootView = rootView;
    this.activityCardFrontContent = activityCardFrontContent;
    this.categoryTextview = categoryTextview;
    this.menuBackArrow = menuBackArrow;
    this.parentLayout = parentLayout;
    this.toolbar = toolbar;
    this.topActionBar = topActionBar;
  }

  @NonNull
  public static ActivityCardFrontFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.activity_card_front_content;
      View activityCardFrontContent = ViewBindings.findChildViewById(rootView, id);
      if (activityCardFrontContent == null) {
        break missingId;
      }
      // The nested bind searches only inside the included view. The recyclerView it needs must
      // therefore sit within activity_card_front_content, not elsewhere under the root.
      ActivityCardFrontContentBinding binding_activityCardFrontContent = ActivityCardFrontContentBinding.bind(activityCardFrontContent);

      id = R.id.category_textview;
      TextView categoryTextview = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextview == null) {
        break missingId;
      }

      id = R.id.menu_back_arrow;
      ImageView menuBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuBackArrow == null) {
        break missingId;
      }

      // The root doubles as parentLayout, so a non-CoordinatorLayout root throws
      // ClassCastException here.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_action_bar;
      ConstraintLayout topActionBar = ViewBindings.findChildViewById(rootView, id);
      if (topActionBar == null) {
        break missingId;
      }

      return new ActivityCardFrontFragmentBinding((CoordinatorLayout) rootView,
          binding_activityCardFrontContent, categoryTextview, menuBackArrow, parentLayout, toolbar,
          topActionBar);
    }
    // For example, a layout missing only top_action_bar reports com.obvora:id/top_action_bar, the
    // last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
