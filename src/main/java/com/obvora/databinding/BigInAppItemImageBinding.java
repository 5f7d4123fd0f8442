/*
 * Binds the big_in_app_item_image layout: three ImageViews (image, background and progress) under
 * a ConstraintLayout root. inflate only inflates and calls bind. bind looks up the three images in
 * order and casts the root between the second and third lookups, returning a binding only when
 * every one succeeds.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppItemImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigInAppImage;

  @NonNull
  public final ImageView bigInAppImageBackground;

  @NonNull
  public final ConstraintLayout bigInAppImageLayout;

  @NonNull
  public final ImageView bigInAppImageProgress;

  private BigInAppItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigInAppImage, @NonNull ImageView bigInAppImageBackground,
      @NonNull ConstraintLayout bigInAppImageLayout, @NonNull ImageView bigInAppImageProgress) {
    this.rootView = rootView;
    this.bigInAppImage = bigInAppImage;
    this.bigInAppImageBackground = bigInAppImageBackground;
    this.bigInAppImageLayout = bigInAppImageLayout;
    this.bigInAppImageProgress = bigInAppImageProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false for attaching; with attachToParent true the view is added by addView,
   * which needs a non-null parent.
   */
  @NonNull
  public static BigInAppItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppItemImageBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it names the first missing image,
    // checked in the order image, background, progress.
    int id;
    missingId: {
      id = R.id.big_in_app_image;
      // A view under this ID that is not an ImageView throws ClassCastException rather than the
      // missing-ID error.
      ImageView bigInAppImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppImage == null) {
        break missingId;
      }

      id = R.id.big_in_app_image_background;
      ImageView bigInAppImageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppImageBackground == null) {
        break missingId;
      }

      // Cast after the image and background are found but before the progress lookup, so a
      // non-ConstraintLayout root fails here even if the progress view is missing.
      ConstraintLayout bigInAppImageLayout = (ConstraintLayout) rootView;

      id = R.id.big_in_app_image_progress;
      ImageView bigInAppImageProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppImageProgress == null) {
        break missingId;
      }

      return new BigInAppItemImageBinding((ConstraintLayout) rootView, bigInAppImage,
          bigInAppImageBackground, bigInAppImageLayout, bigInAppImageProgress);
    }
    // getResourceName converts the stored id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
