/*
 * Binds the big_in_app_message_background_location layout, a ConstraintLayout root holding a
 * title, a body, an image, two buttons, a card and a content container. Either inflate overload
 * builds the view tree and passes it to bind, and bind can also wrap a view tree built elsewhere.
 * bind looks up each child by ID in field order and stops at the first one missing, so a layout
 * lacking several IDs reports only the first of them. The binding only holds view references,
 * fixed at construction.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppMessageBackgroundLocationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final Button btnOptIn;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and each final field receives a view that
   * bind has already null-checked.
   */
  private BigInAppMessageBackgroundLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView body, @NonNull Button btnNotNow, @NonNull Button btnOptIn,
      @NonNull CardView cardView, @NonNull ConstraintLayout contentParent,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.btnNotNow = btnNotNow;
    this.btnOptIn = btnOptIn;
    this.cardView = cardView;
    this.contentParent = contentParent;
    this.image = image;
    this.mainLayout = mainLayout;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // The object bind received, cast to ConstraintLayout; mainLayout refers to this same view.
    return rootView;
  }

  @NonNull
  public static BigInAppMessageBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageBackgroundLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the returned view the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.big_in_app_message_background_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageBackgroundLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it holds the ID that failed: if
      // btn_opt_in is absent, body and btn_not_now pass, id ends as R.id.btn_opt_in, and the
      // exception names that ID.
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button btnNotNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_opt_in;
      Button btnOptIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOptIn == null) {
        break missingId;
      }

      id = R.id.card_view;
      // A child found under an ID but of a different class fails its cast with ClassCastException,
      // not the missing-view error.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // mainLayout is the root itself, taken by cast in alphabetical place among the lookups, with
      // no null check.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BigInAppMessageBackgroundLocationBinding((ConstraintLayout) rootView, body,
          btnNotNow, btnOptIn, cardView, contentParent, image, mainLayout, title);
    }
    // getResourceName turns the integer ID into a package:id/entry name, so the message shows
    // something like :id/btn_opt_in rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
