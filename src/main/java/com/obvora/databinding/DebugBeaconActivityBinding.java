/*
 * Binds the debug_beacon_activity layout, exposing an app bar, toolbar, tab layout, ViewPager2 and
 * a nested ConstraintLayout, with the root itself exposed as coordinator. inflate loads the layout
 * detached, optionally attaches it, and passes the root to bind. bind checks five children by id
 * in a fixed order, reuses the root for coordinator, and builds the binding only when every lookup
 * succeeds. The first child found missing ends binding with an exception that names its resource
 * id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugBeaconActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * coordinator is not a separate child; bind fills it with the root view, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final ConstraintLayout searchEventsLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private DebugBeaconActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout coordinator,
      @NonNull ConstraintLayout searchEventsLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.searchEventsLayout = searchEventsLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root, not the parent,
    // which bind requires for its searches and the root cast.
    View root = inflater.inflate(R.layout.debug_beacon_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run appbar, search_events_layout, tab_layout, toolbar, then view_pager, and the
    // first null breaks out. For example, if only toolbar and view_pager were missing, the error
    // would name toolbar, since id still holds that value at the break.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Cast from the root, not looked up, so this step cannot trigger the missing-view path; a
      // root of another type throws ClassCastException.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.search_events_layout;
      ConstraintLayout searchEventsLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchEventsLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every field of the new binding
      // is set.
      return new DebugBeaconActivityBinding((ConstraintLayout) rootView, appbar, coordinator,
          searchEventsLayout, tabLayout, toolbar, viewPager);
    }
    // id is the value from the lookup that failed, resolved to its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
