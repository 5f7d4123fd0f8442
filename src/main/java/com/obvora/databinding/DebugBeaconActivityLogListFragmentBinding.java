/*
 * Binds the debug_beacon_activity_log_list_fragment layout: a RecyclerView, a SwipeRefreshLayout
 * and three Buttons under a ConstraintLayout root. The recycler and refresh views use the same ids
 * as in the fragment binding, so both layouts expose those two fields under the same names.
 * inflate loads the layout detached, attaches it if asked, and passes the root to bind. bind
 * checks all five children in a fixed order and builds the binding only when each is present.
 * Otherwise it throws for the first missing id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugBeaconActivityLogListFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adbfRecyclerView;

  @NonNull
  public final SwipeRefreshLayout adbfSwipeRefresh;

  /**
   * The three button fields are filled from the ids btn_all_logs, btn_error_logs and
   * btn_success_logs, and are never null in a constructed binding.
   */
  @NonNull
  public final Button btnAllLogs;

  @NonNull
  public final Button btnErrorLogs;

  @NonNull
  public final Button btnSuccessLogs;

  private DebugBeaconActivityLogListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adbfRecyclerView, @NonNull SwipeRefreshLayout adbfSwipeRefresh,
      @NonNull Button btnAllLogs, @NonNull Button btnErrorLogs, @NonNull Button btnSuccessLogs) {
    this.rootView = rootView;
    this.adbfRecyclerView = adbfRecyclerView;
    this.adbfSwipeRefresh = adbfSwipeRefresh;
    this.btnAllLogs = btnAllLogs;
    this.btnErrorLogs = btnErrorLogs;
    this.btnSuccessLogs = btnSuccessLogs;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconActivityLogListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconActivityLogListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; the parent, when given,
    // supplies only layout params until addView runs below.
    View root = inflater.inflate(R.layout.debug_beacon_activity_log_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconActivityLogListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is adbf_recycler_view, adbf_swipe_refresh, btn_all_logs, btn_error_logs,
    // btn_success_logs. For example, with only btn_error_logs missing, the first three succeed and
    // the fourth breaks out with id set to btn_error_logs.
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

      // Button lookups start only after both list views are found, so a layout missing a list view
      // reports that view, never a button.
      id = R.id.btn_all_logs;
      Button btnAllLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAllLogs == null) {
        break missingId;
      }

      id = R.id.btn_error_logs;
      Button btnErrorLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnErrorLogs == null) {
        break missingId;
      }

      id = R.id.btn_success_logs;
      Button btnSuccessLogs = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSuccessLogs == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five children are found, so a wrong
      // root type shows up as ClassCastException rather than as a missing-view error.
      return new DebugBeaconActivityLogListFragmentBinding((ConstraintLayout) rootView,
          adbfRecyclerView, adbfSwipeRefresh, btnAllLogs, btnErrorLogs, btnSuccessLogs);
    }
    // id holds the last id tried, which is the one that came back null; getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
