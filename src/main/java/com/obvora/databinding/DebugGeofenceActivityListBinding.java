/*
 * Binds the geofence list section: a bottom navigation bar and a recycler view under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind looks up the two
 * children by id, takes the root itself as the constraint field, and throws a NullPointerException
 * naming the first id not found.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvora.R;

public final class DebugGeofenceActivityListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView adglBottomNavigation;

    /**
     * Same object as rootView, because bind fills it by casting the root rather than by a lookup.
     */
    @NonNull
    public final ConstraintLayout adglConstraint;

    @NonNull
    public final RecyclerView adglRecyclerView;

    @NonNull
    public static DebugGeofenceActivityListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugGeofenceActivityListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; addView runs only when asked, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.debug_geofence_activity_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DebugGeofenceActivityListBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView adglBottomNavigation,
            @NonNull ConstraintLayout adglConstraint, @NonNull RecyclerView adglRecyclerView) {
        this.rootView = rootView;
        this.adglBottomNavigation = adglBottomNavigation;
        this.adglConstraint = adglConstraint;
        this.adglRecyclerView = adglRecyclerView;
    }

    @NonNull
    public static DebugGeofenceActivityListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.adgl_bottom_navigation;
            BottomNavigationView adglBottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (adglBottomNavigation == null) {
                break missingId;
            }

            // The cast sits between the two lookups, so a root that is not a ConstraintLayout
            // throws ClassCastException before the recycler view is checked.
            ConstraintLayout adglConstraint2 = (ConstraintLayout) rootView;

            id = R.id.adgl_recycler_view;
            RecyclerView adglRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (adglRecyclerView == null) {
                break missingId;
            }

            return new DebugGeofenceActivityListBinding((ConstraintLayout) rootView, adglBottomNavigation, adglConstraint2, adglRecyclerView);
        }
        // Example: with the navigation bar present but adgl_recycler_view absent, id still holds
        // R.id.adgl_recycler_view, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
