/*
 * Ties the views of the debug geofence screen layout to typed fields, so callers reach them
 * without doing their own id lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind finds each required child by id, wraps the three included sections in their own
 * binding classes, and passes everything to the private constructor. If any child is absent, bind
 * throws a NullPointerException naming the first id it could not find, so an instance exists only
 * with every field filled.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvora.R;

public final class DebugGeofenceActivityFragmentBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the view it receives to ConstraintLayout
     * only after all child lookups succeed, so a root of another type fails with
     * ClassCastException at that final step.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox accuracyCheckbox;

    /**
     * These three fields hold bindings for included sections rather than raw views. Each one is
     * built by that section's own bind call on the matched child view.
     */
    @NonNull
    public final DebugGeofenceActivityCardBinding debugGeofenceActivityCard;

    @NonNull
    public final DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon;

    @NonNull
    public final DebugGeofenceActivityListBinding debugGeofenceActivityList;

    @NonNull
    public final CheckBox geofenceCheckbox;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final CheckBox locationCheckbox;

    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final TextView nextUpdateTxt;

    /**
     * Shortcut for inflating with no parent and no attaching. With a null parent, the inflater has
     * no parent from which to create layout params for the root.
     */
    @NonNull
    public static DebugGeofenceActivityFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugGeofenceActivityFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are created for it, but the inflater
        // never attaches. Attaching happens through addView below only when requested, so
        // attachToParent set to true with a null parent throws.
        View root = inflater.inflate(R.layout.debug_geofence_activity_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DebugGeofenceActivityFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox accuracyCheckbox,
            @NonNull DebugGeofenceActivityCardBinding debugGeofenceActivityCard,
            @NonNull DebugGeofenceActivityCardPolygonBinding debugGeofenceActivityCardPolygon,
            @NonNull DebugGeofenceActivityListBinding debugGeofenceActivityList,
            @NonNull CheckBox geofenceCheckbox, @NonNull Guideline guideline,
            @NonNull CheckBox locationCheckbox, @NonNull FrameLayout mapContainer,
            @NonNull TextView nextUpdateTxt) {
        this.rootView = rootView;
        this.accuracyCheckbox = accuracyCheckbox;
        this.debugGeofenceActivityCard = debugGeofenceActivityCard;
        this.debugGeofenceActivityCardPolygon = debugGeofenceActivityCardPolygon;
        this.debugGeofenceActivityList = debugGeofenceActivityList;
        this.geofenceCheckbox = geofenceCheckbox;
        this.guideline = guideline;
        this.locationCheckbox = locationCheckbox;
        this.mapContainer = mapContainer;
        this.nextUpdateTxt = nextUpdateTxt;
    }

    @NonNull
    public static DebugGeofenceActivityFragmentBinding bind(@NonNull View rootView) {
        // id is set before each lookup and still holds the failing id when the block is left by
        // break, which is how the exception names the right view.
        int id;
        missingId: {
            id = R.id.accuracy_checkbox;
            CheckBox accuracyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (accuracyCheckbox == null) {
                break missingId;
            }

            id = R.id.debug_geofence_activity_card;
            // Found as a plain View first; only a non-null result reaches the nested bind, whose
            // own exceptions pass through uncaught.
            View debugGeofenceActivityCard = ViewBindings.findChildViewById(rootView, id);
            if (debugGeofenceActivityCard == null) {
                break missingId;
            }
            DebugGeofenceActivityCardBinding binding_debugGeofenceActivityCard = DebugGeofenceActivityCardBinding.bind(debugGeofenceActivityCard);

            id = R.id.debug_geofence_activity_card_polygon;
            View debugGeofenceActivityCardPolygon = ViewBindings.findChildViewById(rootView, id);
            if (debugGeofenceActivityCardPolygon == null) {
                break missingId;
            }
            DebugGeofenceActivityCardPolygonBinding binding_debugGeofenceActivityCardPolygon = DebugGeofenceActivityCardPolygonBinding.bind(debugGeofenceActivityCardPolygon);

            id = R.id.debug_geofence_activity_list;
            View debugGeofenceActivityList = ViewBindings.findChildViewById(rootView, id);
            if (debugGeofenceActivityList == null) {
                break missingId;
            }
            DebugGeofenceActivityListBinding binding_debugGeofenceActivityList = DebugGeofenceActivityListBinding.bind(debugGeofenceActivityList);

            id = R.id.geofence_checkbox;
            CheckBox geofenceCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCheckbox == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.location_checkbox;
            CheckBox locationCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (locationCheckbox == null) {
                break missingId;
            }

            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.next_update_txt;
            TextView nextUpdateTxt = ViewBindings.findChildViewById(rootView, id);
            if (nextUpdateTxt == null) {
                break missingId;
            }

            return new DebugGeofenceActivityFragmentBinding((ConstraintLayout) rootView, accuracyCheckbox, binding_debugGeofenceActivityCard, binding_debugGeofenceActivityCardPolygon, binding_debugGeofenceActivityList, geofenceCheckbox, guideline, locationCheckbox, mapContainer, nextUpdateTxt);
        }
        // Example: if accuracy_checkbox is found but debug_geofence_activity_card is not, id still
        // holds R.id.debug_geofence_activity_card. getResourceName then yields a name of the form
        // package:id/debug_geofence_activity_card, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
