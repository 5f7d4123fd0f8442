/*
 * Binds the R.layout.debug_logs_activity view tree to typed fields: an app bar, a toolbar, a
 * nested toolbar layout, a back-arrow image, a text view, a TabLayout and a ViewPager2. inflate
 * builds the tree and delegates to bind. bind resolves each child by ID in a fixed order and
 * throws a NullPointerException naming the first missing ID. The root ConstraintLayout is
 * reachable both through getRoot() and through the coordinator field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugLogsActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * The same object as the root view. bind assigns it by cast, not by ID lookup.
   */
  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final ImageView menuBackArrow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by R.id.toolbar_layout among the root's descendants, so it is never the root itself,
   * even though it has the same type.
   */
  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Only resolved here. Nothing in this class sets its adapter or links it to tabLayout.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private DebugLogsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout coordinator, @NonNull ImageView menuBackArrow,
      @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.menuBackArrow = menuBackArrow;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugLogsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a tree that is not yet placed in any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugLogsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching is done separately, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.debug_logs_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugLogsActivityBinding bind(@NonNull View rootView) {
    // id records the last lookup. For example, if toolbar is absent, appbar, menu_back_arrow,
    // tab_layout and textView all resolve first, then the block breaks with id = R.id.toolbar and
    // the message names that resource.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is not among the views findChildViewById
      // searches. A root of another type throws ClassCastException after appbar has already been
      // found.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;
      id = R.id.menu_back_arrow;
      ImageView menuBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuBackArrow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // The generic lookup result is assigned to ConstraintLayout, so a view of another class
      // under this ID fails with ClassCastException, not the missing-ID message.
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DebugLogsActivityBinding((ConstraintLayout) rootView, appbar, coordinator,
          menuBackArrow, tabLayout, textView, toolbar, toolbarLayout, viewPager);
    }
    // Only reached after a break, so id is the first required view that findChildViewById could
    // not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
