/*
 * Binds one location card that shows name, id, coordinates and accuracy, with a show button and a
 * divider, under a CardView root. inflate builds the view and hands it to bind. bind takes the
 * root as geofenceCardView, then looks up each child by id and builds the binding. The first
 * absent child ends bind with a NullPointerException that names its id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvora.R;

public final class DebugGeofenceItemLocationBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Holds the root view itself, as bind fills it by casting the root, so it and rootView are the
     * same object.
     */
    @NonNull
    public final CardView geofenceCardView;

    /**
     * Plain View type, so the lookup accepts a view of any class with the idg_divider id.
     */
    @NonNull
    public final View idgDivider;

    @NonNull
    public final TextView locationCardAccuracy;

    @NonNull
    public final ConstraintLayout locationCardConstraint;

    @NonNull
    public final TextView locationCardGuid;

    @NonNull
    public final TextView locationCardLat;

    @NonNull
    public final TextView locationCardLng;

    @NonNull
    public final TextView locationCardName;

    @NonNull
    public final Button locationCardShowBtn;

    @NonNull
    public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the card unattached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugGeofenceItemLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. Attaching is done by addView only on request, and a null
        // parent combined with attachToParent true throws.
        View root = inflater.inflate(R.layout.debug_geofence_item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DebugGeofenceItemLocationBinding(@NonNull CardView rootView,
            @NonNull CardView geofenceCardView, @NonNull View idgDivider,
            @NonNull TextView locationCardAccuracy,
            @NonNull ConstraintLayout locationCardConstraint, @NonNull TextView locationCardGuid,
            @NonNull TextView locationCardLat, @NonNull TextView locationCardLng,
            @NonNull TextView locationCardName, @NonNull Button locationCardShowBtn) {
        this.rootView = rootView;
        this.geofenceCardView = geofenceCardView;
        this.idgDivider = idgDivider;
        this.locationCardAccuracy = locationCardAccuracy;
        this.locationCardConstraint = locationCardConstraint;
        this.locationCardGuid = locationCardGuid;
        this.locationCardLat = locationCardLat;
        this.locationCardLng = locationCardLng;
        this.locationCardName = locationCardName;
        this.locationCardShowBtn = locationCardShowBtn;
    }

    @NonNull
    public static DebugGeofenceItemLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CardView throws
            // ClassCastException before any child is checked.
            CardView geofenceCardView = (CardView) rootView;

            // From here, each lookup sets id first, so a null result leaves the failing id ready
            // for the message.
            id = R.id.idg_divider;
            View idgDivider = ViewBindings.findChildViewById(rootView, id);
            if (idgDivider == null) {
                break missingId;
            }

            id = R.id.location_card_accuracy;
            TextView locationCardAccuracy = ViewBindings.findChildViewById(rootView, id);
            if (locationCardAccuracy == null) {
                break missingId;
            }

            // The inner ConstraintLayout is found by id like the text fields; only the outer card
            // comes from the cast.
            id = R.id.location_card_constraint;
            ConstraintLayout locationCardConstraint = ViewBindings.findChildViewById(rootView, id);
            if (locationCardConstraint == null) {
                break missingId;
            }

            id = R.id.location_card_guid;
            TextView locationCardGuid = ViewBindings.findChildViewById(rootView, id);
            if (locationCardGuid == null) {
                break missingId;
            }

            id = R.id.location_card_lat;
            TextView locationCardLat = ViewBindings.findChildViewById(rootView, id);
            if (locationCardLat == null) {
                break missingId;
            }

            id = R.id.location_card_lng;
            TextView locationCardLng = ViewBindings.findChildViewById(rootView, id);
            if (locationCardLng == null) {
                break missingId;
            }

            id = R.id.location_card_name;
            TextView locationCardName = ViewBindings.findChildViewById(rootView, id);
            if (locationCardName == null) {
                break missingId;
            }

            id = R.id.location_card_show_btn;
            Button locationCardShowBtn = ViewBindings.findChildViewById(rootView, id);
            if (locationCardShowBtn == null) {
                break missingId;
            }

            return new DebugGeofenceItemLocationBinding((CardView) rootView, geofenceCardView, idgDivider, locationCardAccuracy, locationCardConstraint, locationCardGuid, locationCardLat, locationCardLng, locationCardName, locationCardShowBtn);
        }
        // Example: with every child present except location_card_show_btn, id holds
        // R.id.location_card_show_btn at the break. The message reads the fixed prefix followed by
        // a name of the form package:id/location_card_show_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
