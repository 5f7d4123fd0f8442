/*
 * View binding for the check-confirmation layout: a LinearLayout root holding a confirm button, a
 * preview image and a retake button. Both inflate overloads end in bind, which looks up the three
 * children by id. bind returns a binding only when all three exist; otherwise it throws, naming
 * the first missing id. The fields are final, so a binding always points at the views found when
 * it was created.
 */
package com.q2.q2_mrdc_camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.q2.q2_mrdc_camera.R;

/**
 * Binding for activity_check_confirmation.
 */
public final class ActivityCheckConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rdccameraCheckconfirmConfirmButton;

  @NonNull
  public final ImageView rdccameraCheckconfirmPreviewImage;

  @NonNull
  public final Button rdccameraCheckconfirmRetakeButton;

  private ActivityCheckConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull Button rdccameraCheckconfirmConfirmButton,
      @NonNull ImageView rdccameraCheckconfirmPreviewImage,
      @NonNull Button rdccameraCheckconfirmRetakeButton) {
    this.rootView = rootView;
    this.rdccameraCheckconfirmConfirmButton = rdccameraCheckconfirmConfirmButton;
    this.rdccameraCheckconfirmPreviewImage = rdccameraCheckconfirmPreviewImage;
    this.rdccameraCheckconfirmRetakeButton = rdccameraCheckconfirmRetakeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand. Passing true would make
    // inflate return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_check_confirmation, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves it holding the first view
    // that was not found.
    missingId: {
      id = R.id.rdccamera_checkconfirm_confirm_button;
      Button rdccameraCheckconfirmConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (rdccameraCheckconfirmConfirmButton == null) {
        break missingId;
      }

      id = R.id.rdccamera_checkconfirm_preview_image;
      ImageView rdccameraCheckconfirmPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (rdccameraCheckconfirmPreviewImage == null) {
        break missingId;
      }

      id = R.id.rdccamera_checkconfirm_retake_button;
      Button rdccameraCheckconfirmRetakeButton = ViewBindings.findChildViewById(rootView, id);
      if (rdccameraCheckconfirmRetakeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCheckConfirmationBinding((LinearLayout) rootView,
          rdccameraCheckconfirmConfirmButton, rdccameraCheckconfirmPreviewImage,
          rdccameraCheckconfirmRetakeButton);
    }
    // getResourceName gives a full name such as package:id/rdccamera_checkconfirm_retake_button
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
