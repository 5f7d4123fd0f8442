/*
 * Wraps the views of R.layout.debug_geofence_item_polygon in typed public fields. inflate creates
 * the view tree and passes its root to bind. bind resolves four children by ID and throws, naming
 * the ID, if any of them is absent. The root doubles as idgLayout, so getRoot() and idgLayout
 * return the same object.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugGeofenceItemPolygonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgGuid;

  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgType;

  private DebugGeofenceItemPolygonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View idgDivider, @NonNull TextView idgGuid, @NonNull ConstraintLayout idgLayout,
      @NonNull TextView idgName, @NonNull TextView idgType) {
    this.rootView = rootView;
    this.idgDivider = idgDivider;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgType = idgType;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here. Attaching happens afterwards and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.debug_geofence_item_polygon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemPolygonBinding bind(@NonNull View rootView) {
    // Checks run in the order divider, guid, name, type. When several views are missing, only the
    // first in that order is reported, because id is left at the value that failed.
    int id;
    missingId: {
      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      TextView idgGuid = ViewBindings.findChildViewById(rootView, id);
      if (idgGuid == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, because findChildViewById only searches
      // below the root. A root that is not a ConstraintLayout throws ClassCastException at this
      // point.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.idg_name;
      TextView idgName = ViewBindings.findChildViewById(rootView, id);
      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_type;
      TextView idgType = ViewBindings.findChildViewById(rootView, id);
      if (idgType == null) {
        break missingId;
      }

      return new DebugGeofenceItemPolygonBinding((ConstraintLayout) rootView, idgDivider, idgGuid,
          root, idgName, idgType);
    }
    // Converts the failed numeric ID into its resource name, so the NullPointerException message
    // points at the XML view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
