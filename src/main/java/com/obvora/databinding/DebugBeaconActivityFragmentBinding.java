/*
 * Binds the debug_beacon_activity_fragment layout, exposing a RecyclerView and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate inflates the layout detached, attaches
 * it on request, and delegates to bind. bind looks up the two children in order and returns a
 * binding only when both exist. Otherwise it throws, naming the first id it could not find.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugBeaconActivityFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adbfRecyclerView;

  /**
   * The ids behind this field and adbfRecyclerView are also used by the log list fragment binding,
   * so code written against these two fields can work with either layout.
   */
  @NonNull
  public final SwipeRefreshLayout adbfSwipeRefresh;

  private DebugBeaconActivityFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adbfRecyclerView, @NonNull SwipeRefreshLayout adbfSwipeRefresh) {
    this.rootView = rootView;
    this.adbfRecyclerView = adbfRecyclerView;
    this.adbfSwipeRefresh = adbfSwipeRefresh;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns this layout's root, so bind searches the right tree and
    // casts the right view to ConstraintLayout.
    View root = inflater.inflate(R.layout.debug_beacon_activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The recycler view is checked before the swipe refresh layout; if both are absent, the
    // message names adbf_recycler_view, because the break happens before id changes.
    missingId: {
      id = R.id.adbf_recycler_view;
      RecyclerView adbfRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (adbfRecyclerView == null) {
        break missingId;
      }

      id = R.id.adbf_swipe_refresh;
      SwipeRefreshLayout adbfSwipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (adbfSwipeRefresh == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after both children are found, so a wrong
      // root type surfaces as ClassCastException only when the children are present.
      return new DebugBeaconActivityFragmentBinding((ConstraintLayout) rootView, adbfRecyclerView,
          adbfSwipeRefresh);
    }
    // Only a break from the block above reaches this point, so id always refers to a child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
