/*
 * Binds the views of one geofence debug card, rooted in a CardView, to typed fields: six
 * TextViews, two Buttons, an ImageView and an inner ConstraintLayout. Both inflate methods load
 * the card layout and pass its root to bind, and bind can also be used on a card inflated
 * elsewhere. bind looks up the ten children one by one and throws NullPointerException naming the
 * first id it cannot find, so every binding it returns is complete.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugGeofenceActivityCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView geofenceCardClose;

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
  public final Button geofenceCardTriggerBtn;

  /**
   * Not a separate child: bind sets it to the root, so it is the same CardView getRoot returns.
   */
  @NonNull
  public final CardView geofenceCardView;

  private DebugGeofenceActivityCardBinding(@NonNull CardView rootView,
      @NonNull ImageView geofenceCardClose, @NonNull ConstraintLayout geofenceCardConstraint,
      @NonNull Button geofenceCardCopyBtn, @NonNull TextView geofenceCardDistance,
      @NonNull TextView geofenceCardGuid, @NonNull TextView geofenceCardLat,
      @NonNull TextView geofenceCardLng, @NonNull TextView geofenceCardName,
      @NonNull TextView geofenceCardRadius, @NonNull Button geofenceCardTriggerBtn,
      @NonNull CardView geofenceCardView) {
    this.rootView = rootView;
    this.geofenceCardClose = geofenceCardClose;
    this.geofenceCardConstraint = geofenceCardConstraint;
    this.geofenceCardCopyBtn = geofenceCardCopyBtn;
    this.geofenceCardDistance = geofenceCardDistance;
    this.geofenceCardGuid = geofenceCardGuid;
    this.geofenceCardLat = geofenceCardLat;
    this.geofenceCardLng = geofenceCardLng;
    this.geofenceCardName = geofenceCardName;
    this.geofenceCardRadius = geofenceCardRadius;
    this.geofenceCardTriggerBtn = geofenceCardTriggerBtn;
    this.geofenceCardView = geofenceCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the card comes back detached and layout params from its XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still sizes the root for that parent; attaching
    // is done separately below, and a true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.debug_geofence_activity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // With geofence_card_lat missing, the lookups for close through guid succeed, id is set to
    // R.id.geofence_card_lat, the null check breaks here, and the message names that id while lng
    // onward are never searched.
    missingId: {
      id = R.id.geofence_card_close;
      // The lookup result is cast to ImageView on assignment, so a different widget class at this
      // id throws ClassCastException instead of being reported as missing.
      ImageView geofenceCardClose = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardClose == null) {
        break missingId;
      }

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

      id = R.id.geofence_card_trigger_btn;
      Button geofenceCardTriggerBtn = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCardTriggerBtn == null) {
        break missingId;
      }

      // The cast comes only after all ten lookups, so a missing child is reported before a root of
      // the wrong class is detected.
      CardView geofenceCardView = (CardView) rootView;

      return new DebugGeofenceActivityCardBinding((CardView) rootView, geofenceCardClose,
          geofenceCardConstraint, geofenceCardCopyBtn, geofenceCardDistance, geofenceCardGuid,
          geofenceCardLat, geofenceCardLng, geofenceCardName, geofenceCardRadius,
          geofenceCardTriggerBtn, geofenceCardView);
    }
    // getResourceName gives the package:type/entry form of the id, making the message point at the
    // layout entry rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
