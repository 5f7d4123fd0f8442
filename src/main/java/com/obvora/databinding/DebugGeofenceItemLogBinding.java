/*
 * Gives typed, non-null access to the views of the R.layout.debug_geofence_item_log layout.
 * Callers can call either inflate overload, both of which end in bind, or they can pass an already
 * inflated root to bind directly. bind looks up each required child by ID and stops at the first
 * one that is absent, throwing with that ID's resource name. The constructor is private, so every
 * instance comes from bind, and all of its references were found under one root.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugGeofenceItemLogBinding {
  /**
   * Kept private and exposed through getRoot(). It is the same object as idgLayout, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView idgDetails;

  @NonNull
  public final View idgDivider;

  @NonNull
  public final TextView idgEvent;

  @NonNull
  public final TextView idgGuid;

  /**
   * Not found by ID. bind sets it to the root view itself, so it aliases getRoot().
   */
  @NonNull
  public final ConstraintLayout idgLayout;

  @NonNull
  public final TextView idgName;

  @NonNull
  public final TextView idgStatus;

  @NonNull
  public final TextView idgStatusMessage;

  @NonNull
  public final TextView idgTime;

  private DebugGeofenceItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView idgDetails, @NonNull View idgDivider, @NonNull TextView idgEvent,
      @NonNull TextView idgGuid, @NonNull ConstraintLayout idgLayout, @NonNull TextView idgName,
      @NonNull TextView idgStatus, @NonNull TextView idgStatusMessage, @NonNull TextView idgTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idgDetails = idgDetails;
    this.idgDivider = idgDivider;
    this.idgEvent = idgEvent;
    this.idgGuid = idgGuid;
    this.idgLayout = idgLayout;
    this.idgName = idgName;
    this.idgStatus = idgStatus;
    this.idgStatusMessage = idgStatusMessage;
    this.idgTime = idgTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugGeofenceItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from that parent while putting off the attach. The attach is then done by hand, so bind
    // always receives the layout's own root and not the parent. When attachToParent is true, a
    // null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.debug_geofence_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugGeofenceItemLogBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the missing view. For example,
    // if idg_event is absent, the checks for barrier, idg_details and idg_divider pass, the block
    // exits with id = R.id.idg_event, and the message names that resource.
    int id;
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches only below the root, never the root itself, which is why
      // idgLayout comes from a cast rather than a lookup.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.idg_details;
      TextView idgDetails = ViewBindings.findChildViewById(rootView, id);
      if (idgDetails == null) {
        break missingId;
      }

      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      id = R.id.idg_event;
      TextView idgEvent = ViewBindings.findChildViewById(rootView, id);
      if (idgEvent == null) {
        break missingId;
      }

      id = R.id.idg_guid;
      TextView idgGuid = ViewBindings.findChildViewById(rootView, id);
      if (idgGuid == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.idg_name;
      TextView idgName = ViewBindings.findChildViewById(rootView, id);
      if (idgName == null) {
        break missingId;
      }

      id = R.id.idg_status;
      TextView idgStatus = ViewBindings.findChildViewById(rootView, id);
      if (idgStatus == null) {
        break missingId;
      }

      id = R.id.idg_status_message;
      TextView idgStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (idgStatusMessage == null) {
        break missingId;
      }

      id = R.id.idg_time;
      TextView idgTime = ViewBindings.findChildViewById(rootView, id);
      if (idgTime == null) {
        break missingId;
      }

      return new DebugGeofenceItemLogBinding((ConstraintLayout) rootView, barrier, idgDetails,
          idgDivider, idgEvent, idgGuid, root, idgName, idgStatus, idgStatusMessage, idgTime);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // resource name for the message. Throwing instead of returning null means callers get either a
    // complete binding or an exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
