/*
 * Binds the views of a polygon card, rooted in a CardView, to typed fields: a close ImageView, an
 * inner ConstraintLayout and four TextViews. Both inflate methods load the card layout and call
 * bind, which also accepts a view inflated elsewhere. bind checks each child in turn and throws
 * naming the first missing id, so every binding it returns has all fields set.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugGeofenceActivityCardPolygonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView polygonCardClose;

  @NonNull
  public final ConstraintLayout polygonCardConstraint;

  @NonNull
  public final TextView polygonCardGuid;

  @NonNull
  public final TextView polygonCardLocation;

  @NonNull
  public final TextView polygonCardName;

  @NonNull
  public final TextView polygonCardPath;

  /**
   * Not a child view: bind fills it with the root, so this field and getRoot return the same card.
   */
  @NonNull
  public final CardView polygonCardView;

  private DebugGeofenceActivityCardPolygonBinding(@NonNull CardView rootView,
      @NonNull ImageView polygonCardClose, @NonNull ConstraintLayout polygonCardConstraint,
      @NonNull TextView polygonCardGuid, @NonNull TextView polygonCardLocation,
      @NonNull TextView polygonCardName, @NonNull TextView polygonCardPath,
      @NonNull CardView polygonCardView) {
    this.rootView = rootView;
    this.polygonCardClose = polygonCardClose;
    this.polygonCardConstraint = polygonCardConstraint;
    this.polygonCardGuid = polygonCardGuid;
    this.polygonCardLocation = polygonCardLocation;
    this.polygonCardName = polygonCardName;
    this.polygonCardPath = polygonCardPath;
    this.polygonCardView = polygonCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form; the card is returned detached, and layout params declared on its XML root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params fitted to that
    // parent; adding it is left to the step below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.debug_geofence_activity_card_polygon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceActivityCardPolygonBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // id is updated before each lookup so a break leaves it on the failed view; with
    // polygon_card_name missing, close, constraint, guid and location resolve, and the path lookup
    // never runs.
    missingId: {
      id = R.id.polygon_card_close;
      ImageView polygonCardClose = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardClose == null) {
        break missingId;
      }

      id = R.id.polygon_card_constraint;
      ConstraintLayout polygonCardConstraint = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardConstraint == null) {
        break missingId;
      }

      id = R.id.polygon_card_guid;
      TextView polygonCardGuid = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardGuid == null) {
        break missingId;
      }

      id = R.id.polygon_card_location;
      TextView polygonCardLocation = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardLocation == null) {
        break missingId;
      }

      id = R.id.polygon_card_name;
      TextView polygonCardName = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardName == null) {
        break missingId;
      }

      id = R.id.polygon_card_path;
      TextView polygonCardPath = ViewBindings.findChildViewById(rootView, id);
      if (polygonCardPath == null) {
        break missingId;
      }

      // Taken by cast after all six lookups, so any missing child is reported before a root that
      // is not a CardView throws ClassCastException.
      CardView polygonCardView = (CardView) rootView;

      return new DebugGeofenceActivityCardPolygonBinding((CardView) rootView, polygonCardClose,
          polygonCardConstraint, polygonCardGuid, polygonCardLocation, polygonCardName,
          polygonCardPath, polygonCardView);
    }
    // The resource name rather than the int id goes into the message so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
