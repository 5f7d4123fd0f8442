/*
 * Binds the views of the geofence debug screen, a ConstraintLayout root containing an app bar,
 * toolbar, tab strip, ViewPager2 and floating action button, to typed fields. inflate loads the
 * layout and hands the root to bind, which can also take a view inflated elsewhere. bind resolves
 * six children in a fixed order and fails with the resource name of the first missing one, so a
 * returned binding has no empty fields.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugGeofenceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton allFab;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Despite its name this is the root ConstraintLayout itself, the same object getRoot returns.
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

  private DebugGeofenceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton allFab, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout coordinator, @NonNull ConstraintLayout searchEventsLayout,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.allFab = allFab;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.searchEventsLayout = searchEventsLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the returned root is detached, and layout params declared on its XML root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params here; attaching happens afterwards
    // by hand, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.debug_geofence_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // The id variable is reassigned before each lookup so that a break leaves it on the view that
    // failed; with tab_layout missing, all_fab, appbar and search_events_layout resolve and the
    // message names tab_layout.
    missingId: {
      id = R.id.all_fab;
      FloatingActionButton allFab = ViewBindings.findChildViewById(rootView, id);
      if (allFab == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Taken by cast rather than lookup; a root of another class throws ClassCastException here,
      // after all_fab and appbar were found.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.search_events_layout;
      ConstraintLayout searchEventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEventsLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DebugGeofenceActivityBinding((ConstraintLayout) rootView, allFab, appbar,
          coordinator, searchEventsLayout, tabLayout, toolbar, viewPager);
    }
    // The resource name, not the int id, goes into the message so the missing view can be matched
    // to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
