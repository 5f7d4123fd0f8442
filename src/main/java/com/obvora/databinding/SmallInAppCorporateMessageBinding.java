/*
 * Binds the small_in_app_corporate_message layout, whose CardView root holds a content
 * ConstraintLayout, an avatar image and a message text. inflate creates the tree, attaches it on
 * request and passes the root to bind. bind looks up the three children in order and stops at the
 * first absent one, throwing a NullPointerException that names it. Otherwise it wraps the root and
 * children in a binding whose fields never hold null.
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

/**
 * 公司消息布局
 */
public final class SmallInAppCorporateMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public static SmallInAppCorporateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallInAppCorporateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the card for that parent while this
    // method controls attachment. Callers wanting attachment must supply a non-null parent.
    View root = inflater.inflate(R.layout.small_in_app_corporate_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallInAppCorporateMessageBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.content_parent;
      ConstraintLayout contentParent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point. The CardView cast fails with
      // ClassCastException if the layout root is of another type.
      return new SmallInAppCorporateMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textMessage);
    }
    // For instance, a missing image_avatar leaves id at R.id.image_avatar, after content_parent
    // has already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private SmallInAppCorporateMessageBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentParent, @NonNull ImageView imageAvatar,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textMessage = textMessage;
  }
}
