/*
 * Binds one geofence card, with text fields for name, id, position, radius and distance, plus
 * copy, show and trigger buttons, all under a CardView root. Both inflate overloads produce the
 * view and call bind. bind checks every required child by id in a fixed order and passes them to
 * the private constructor. If a child is absent, it throws a NullPointerException naming the first
 * id that failed, so the binding's fields are either all set or the binding is not created.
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

public final class DebugGeofenceItemBinding implements ViewBinding {
    /**
     * The card view at the top of the layout. getRoot returns it, and it is the same object as
     * geofenceCardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout geofenceCardConstraint;

    @NonNull
    public final Button geofenceCardCopyBtn;

    @NonNull
    public final TextView geofenceCardDistance;

    @NonNull
    public final TextView geofenceCardGuid;

    @NonNull
    public final TextView geofenceCardLat;

    @NonNull
    public final TextView geofenceCardLng;

    @NonNull
    public final TextView geofenceCardName;

    @NonNull
    public final TextView geofenceCardRadius;

    @NonNull
    public final Button geofenceCardShowBtn;

    @NonNull
    public final Button geofenceCardTriggerBtn;

    /**
     * Not looked up by id: bind assigns it the cast root, so it and rootView always point to one
     * view.
     */
    @NonNull
    public final CardView geofenceCardView;

    /**
     * Typed as plain View, so any view class carrying the idg_divider id satisfies the lookup.
     */
    @NonNull
    public final View idgDivider;

    @NonNull
    public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the card is returned unattached.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugGeofenceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params. The card is added to it by addView
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.debug_geofence_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DebugGeofenceItemBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout geofenceCardConstraint,
            @NonNull Button geofenceCardCopyBtn, @NonNull TextView geofenceCardDistance,
            @NonNull TextView geofenceCardGuid, @NonNull TextView geofenceCardLat,
            @NonNull TextView geofenceCardLng, @NonNull TextView geofenceCardName,
            @NonNull TextView geofenceCardRadius, @NonNull Button geofenceCardShowBtn,
            @NonNull Button geofenceCardTriggerBtn, @NonNull CardView geofenceCardView,
            @NonNull View idgDivider) {
        this.rootView = rootView;
        this.geofenceCardConstraint = geofenceCardConstraint;
        this.geofenceCardCopyBtn = geofenceCardCopyBtn;
        this.geofenceCardDistance = geofenceCardDistance;
        this.geofenceCardGuid = geofenceCardGuid;
        this.geofenceCardLat = geofenceCardLat;
        this.geofenceCardLng = geofenceCardLng;
        this.geofenceCardName = geofenceCardName;
        this.geofenceCardRadius = geofenceCardRadius;
        this.geofenceCardShowBtn = geofenceCardShowBtn;
        this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
        this.geofenceCardView = geofenceCardView;
        this.idgDivider = idgDivider;
    }

    @NonNull
    public static DebugGeofenceItemBinding bind(@NonNull View rootView) {
        // id is overwritten before each of the eleven lookups, and a break leaves it holding the
        // one that returned null.
        int id;
        missingId: {
            id = R.id.geofence_card_constraint;
            ConstraintLayout geofenceCardConstraint = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardConstraint == null) {
                break missingId;
            }

            id = R.id.geofence_card_copy_btn;
            Button geofenceCardCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardCopyBtn == null) {
                break missingId;
            }

            id = R.id.geofence_card_distance;
            TextView geofenceCardDistance = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardDistance == null) {
                break missingId;
            }

            id = R.id.geofence_card_guid;
            TextView geofenceCardGuid = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardGuid == null) {
                break missingId;
            }

            id = R.id.geofence_card_lat;
            TextView geofenceCardLat = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardLat == null) {
                break missingId;
            }

            id = R.id.geofence_card_lng;
            TextView geofenceCardLng = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardLng == null) {
                break missingId;
            }

            id = R.id.geofence_card_name;
            TextView geofenceCardName = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardName == null) {
                break missingId;
            }

            id = R.id.geofence_card_radius;
            TextView geofenceCardRadius = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardRadius == null) {
                break missingId;
            }

            id = R.id.geofence_card_show_btn;
            Button geofenceCardShowBtn = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardShowBtn == null) {
                break missingId;
            }

            id = R.id.geofence_card_trigger_btn;
            Button geofenceCardTriggerBtn = ViewBindings.findChildViewById(rootView, id);
            if (geofenceCardTriggerBtn == null) {
                break missingId;
            }

            // This cast comes after ten successful lookups, so a root that is not a CardView still
            // passes those checks and then throws ClassCastException here.
            CardView geofenceCardView = (CardView) rootView;

            // Checked last. If only the divider is absent, every earlier field is found, yet the
            // binding still fails with R.id.idg_divider in the message.
            id = R.id.idg_divider;
            View idgDivider = ViewBindings.findChildViewById(rootView, id);
            if (idgDivider == null) {
                break missingId;
            }

            return new DebugGeofenceItemBinding((CardView) rootView, geofenceCardConstraint, geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid, geofenceCardLat, geofenceCardLng, geofenceCardName, geofenceCardRadius, geofenceCardShowBtn, geofenceCardTriggerBtn, geofenceCardView, idgDivider);
        }
        // For example, a missing geofence_card_radius stops the search at that point. The message
        // then ends with its resource name, in the form package:id/geofence_card_radius.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
