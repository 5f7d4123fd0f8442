/*
 * Binds the big_in_app_message_location layout, a ConstraintLayout root with a title, two body
 * texts, an image, two buttons, a card and a content container. Both inflate overloads build the
 * tree and delegate to bind, which can also wrap a tree built elsewhere. bind checks each child ID
 * in field order and throws at the first one missing, naming only that one. Every field is final
 * and set from views bind has found, so a returned binding never holds a null view.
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

public final class BigInAppMessageLocationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bodyBig;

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
   * Private; bind is the only caller, and it passes rootView twice, once as rootView and once as
   * mainLayout.
   */
  private BigInAppMessageLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull TextView bodyBig, @NonNull Button btnNotNow, @NonNull Button btnOptIn,
      @NonNull CardView cardView, @NonNull ConstraintLayout contentParent,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bodyBig = bodyBig;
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
    // Same object as mainLayout, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BigInAppMessageLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so the result is always the
    // layout root; when it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.big_in_app_message_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // The id variable tracks the lookup in progress: if body is present but body_big is not, the
      // break leaves id as R.id.body_big and the exception names body_big.
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // body and bodyBig are separate required views; a layout providing only one of them fails
      // bind.
      id = R.id.body_big;
      TextView bodyBig = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyBig == null) {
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
      // image must be an AppCompatImageView (or a subclass); any other class under this ID fails
      // with ClassCastException.
      if (image == null) {
        break missingId;
      }

      // The root fills mainLayout directly, so no lookup or null check applies to it.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BigInAppMessageLocationBinding((ConstraintLayout) rootView, body, bodyBig,
          btnNotNow, btnOptIn, cardView, contentParent, image, mainLayout, title);
    }
    // Reached only by a break, with id set to the first missing view's ID; getResourceName yields
    // its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
