/*
 * Binds the pulsate_test_mode_fragment layout, a ConstraintLayout root with four buttons and a
 * header text. Callers get an instance from inflate, which creates the view tree and passes it to
 * bind, or they call bind directly on an existing tree. bind checks the children one by one in a
 * fixed order and builds the binding only if every one is present. The root itself is stored
 * twice, as rootView and as pulsateTestMode.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class PulsateTestModeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button beaconBtn;

  @NonNull
  public final Button geofenceBtn;

  @NonNull
  public final Button networkBtn;

  @NonNull
  public final ConstraintLayout pulsateTestMode;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final Button uploadBtn;

  @NonNull
  public static PulsateTestModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulsateTestModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.pulsate_test_mode_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulsateTestModeFragmentBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Lookup order is beacon, geofence, network, header, upload. With both geofence_btn and
    // upload_btn missing, the exception names only geofence_btn.
    missingId: {
      id = R.id.beacon_btn;
      Button beaconBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (beaconBtn == null) {
        break missingId;
      }

      id = R.id.geofence_btn;
      Button geofenceBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (geofenceBtn == null) {
        break missingId;
      }

      id = R.id.network_btn;
      Button networkBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (networkBtn == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type only surfaces once the three buttons
      // above have been found.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.text_header;
      TextView textHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      Button uploadBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new PulsateTestModeFragmentBinding((ConstraintLayout) rootView, beaconBtn,
          geofenceBtn, networkBtn, constraintLayout, textHeader, uploadBtn);
    }
    // Turns the numeric id into its resource name, so the message names the layout entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PulsateTestModeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button beaconBtn, @NonNull Button geofenceBtn, @NonNull Button networkBtn,
      @NonNull ConstraintLayout pulsateTestMode, @NonNull TextView textHeader,
      @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.beaconBtn = beaconBtn;
    this.geofenceBtn = geofenceBtn;
    this.networkBtn = networkBtn;
    this.pulsateTestMode = pulsateTestMode;
    this.textHeader = textHeader;
    this.uploadBtn = uploadBtn;
  }
}
