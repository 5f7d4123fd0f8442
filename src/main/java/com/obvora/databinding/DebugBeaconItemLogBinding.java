/*
 * Binds the views of one beacon log row, rooted in a ConstraintLayout, to typed fields. Both
 * inflate methods load the row layout and pass its root to bind, which can also be called on a
 * view inflated elsewhere. bind looks up nine child views in a set order and throws
 * NullPointerException naming the first id it cannot find, so any binding it returns has every
 * field filled.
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
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugBeaconItemLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper rather than a drawn widget, yet bind treats it as required like the
   * other children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View idbDivider;

  @NonNull
  public final TextView idbEvent;

  /**
   * Holds the root layout itself, the same object getRoot returns, rather than a nested child.
   */
  @NonNull
  public final ConstraintLayout idbLayout;

  @NonNull
  public final TextView idbMajorMinor;

  @NonNull
  public final TextView idbStatus;

  @NonNull
  public final TextView idbStatusMessage;

  @NonNull
  public final TextView idbTime;

  @NonNull
  public final TextView idbUuid;

  @NonNull
  public final TextView idgDetails;

  private DebugBeaconItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View idbDivider, @NonNull TextView idbEvent,
      @NonNull ConstraintLayout idbLayout, @NonNull TextView idbMajorMinor,
      @NonNull TextView idbStatus, @NonNull TextView idbStatusMessage,
      @NonNull TextView idbTime, @NonNull TextView idbUuid, @NonNull TextView idgDetails) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.idbDivider = idbDivider;
    this.idbEvent = idbEvent;
    this.idbLayout = idbLayout;
    this.idbMajorMinor = idbMajorMinor;
    this.idbStatus = idbStatus;
    this.idbStatusMessage = idbStatusMessage;
    this.idbTime = idbTime;
    this.idbUuid = idbUuid;
    this.idgDetails = idgDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; layout params declared on the row's XML root are
    // then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root layout params fitted to that
    // parent without adding it; the addView below does the attaching, and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.debug_beacon_item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemLogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // If idb_status is absent, the four lookups before it succeed, id is set to R.id.idb_status,
    // the null check breaks out, and the lookups after it never run.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.idb_divider;
      View idbDivider = ViewBindings.findChildViewById(rootView, id);
      if (idbDivider == null) {
        break missingId;
      }

      id = R.id.idb_event;
      TextView idbEvent = ViewBindings.findChildViewById(rootView, id);
      if (idbEvent == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once barrier, idb_divider and idb_event have been found.
      ConstraintLayout idbLayout = (ConstraintLayout) rootView;

      id = R.id.idb_major_minor;
      TextView idbMajorMinor = ViewBindings.findChildViewById(rootView, id);
      if (idbMajorMinor == null) {
        break missingId;
      }

      id = R.id.idb_status;
      TextView idbStatus = ViewBindings.findChildViewById(rootView, id);
      if (idbStatus == null) {
        break missingId;
      }

      id = R.id.idb_status_message;
      TextView idbStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (idbStatusMessage == null) {
        break missingId;
      }

      id = R.id.idb_time;
      TextView idbTime = ViewBindings.findChildViewById(rootView, id);
      if (idbTime == null) {
        break missingId;
      }

      id = R.id.idb_uuid;
      TextView idbUuid = ViewBindings.findChildViewById(rootView, id);
      if (idbUuid == null) {
        break missingId;
      }

      id = R.id.idg_details;
      TextView idgDetails = ViewBindings.findChildViewById(rootView, id);
      if (idgDetails == null) {
        break missingId;
      }

      return new DebugBeaconItemLogBinding((ConstraintLayout) rootView, barrier, idbDivider,
          idbEvent, idbLayout, idbMajorMinor, idbStatus, idbStatusMessage, idbTime, idbUuid,
          idgDetails);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, so the
    // error reads as a layout name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
