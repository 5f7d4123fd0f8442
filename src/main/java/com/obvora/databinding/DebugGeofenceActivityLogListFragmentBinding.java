/*
 * Binds the geofence log list screen: a recycler view inside a swipe-to-refresh container plus
 * three filter buttons, all under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind casts the root, then looks up each required child in a fixed order. The first child not
 * found stops the search, and bind throws a NullPointerException naming that id, so callers never
 * receive a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvora.R;

public final class DebugGeofenceActivityLogListFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the root view itself, since bind assigns it from the cast root instead of
     * searching for it.
     */
    @NonNull
    public final ConstraintLayout adglfLayout;

    @NonNull
    public final RecyclerView adglfRecyclerView;

    @NonNull
    public final Button btnAllLogs;

    @NonNull
    public final Button btnErrorLogs;

    @NonNull
    public final Button btnSuccessLogs;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public static DebugGeofenceActivityLogListFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so nothing is attached and no parent-based layout params are applied.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugGeofenceActivityLogListFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // addView is the only attach path, and it is reached only when attachToParent is true;
        // that case requires a non-null parent.
        View root = inflater.inflate(R.layout.debug_geofence_activity_log_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DebugGeofenceActivityLogListFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout adglfLayout, @NonNull RecyclerView adglfRecyclerView,
            @NonNull Button btnAllLogs, @NonNull Button btnErrorLogs, @NonNull Button btnSuccessLogs,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.adglfLayout = adglfLayout;
        this.adglfRecyclerView = adglfRecyclerView;
        this.btnAllLogs = btnAllLogs;
        this.btnErrorLogs = btnErrorLogs;
        this.btnSuccessLogs = btnSuccessLogs;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static DebugGeofenceActivityLogListFragmentBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. Example: if adglf_recycler_view and btn_all_logs are
        // found but btn_error_logs is not, the break leaves id equal to R.id.btn_error_logs, and
        // the later checks never run.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of the wrong type fails at once with
            // ClassCastException rather than with the missing-view message.
            ConstraintLayout adglfLayout2 = (ConstraintLayout) rootView;

            id = R.id.adglf_recycler_view;
            RecyclerView adglfRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (adglfRecyclerView == null) {
                break missingId;
            }

            id = R.id.btn_all_logs;
            Button btnAllLogs = ViewBindings.findChildViewById(rootView, id);
            if (btnAllLogs == null) {
                break missingId;
            }

            id = R.id.btn_error_logs;
            Button btnErrorLogs = ViewBindings.findChildViewById(rootView, id);
            if (btnErrorLogs == null) {
                break missingId;
            }

            id = R.id.btn_success_logs;
            Button btnSuccessLogs = ViewBindings.findChildViewById(rootView, id);
            if (btnSuccessLogs == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new DebugGeofenceActivityLogListFragmentBinding((ConstraintLayout) rootView, adglfLayout2, adglfRecyclerView, btnAllLogs, btnErrorLogs, btnSuccessLogs, swipeRefreshLayout);
        }
        // The resource name of the stored id, of the form package:id/entry, is appended to the
        // fixed prefix to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
