/*
 * Binds the small_in_app_personal_message layout: a CardView root with a content ConstraintLayout,
 * an avatar image, two admin text views and a message text. It shares the content_parent,
 * image_avatar and text_message ids with SmallInAppCorporateMessageBinding and adds
 * text_admin_avatar and text_admin_title. inflate builds and optionally attaches the tree. bind
 * then resolves the five children in order and either returns a complete binding or throws a
 * NullPointerException naming the first absent id.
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

public final class SmallInAppPersonalMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final TextView textAdminAvatar;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public static SmallInAppPersonalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallInAppPersonalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; the explicit addView below is the sole place the card
    // joins the parent.
    View root = inflater.inflate(R.layout.small_in_app_personal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallInAppPersonalMessageBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Order matters for the error message: if text_admin_title and text_message are both missing,
    // the message names text_admin_title because it is checked first.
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

      id = R.id.text_admin_avatar;
      TextView textAdminAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdminAvatar == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The fields are final and set once here, so a binding keeps pointing at these view
      // instances for its whole life. A different view tree needs a fresh bind call.
      return new SmallInAppPersonalMessageBinding((CardView) rootView, contentParent, imageAvatar,
          textAdminAvatar, textAdminTitle, textMessage);
    }
    // The name is resolved through the root's resources, so getResourceName throws if the id is
    // unknown to them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private SmallInAppPersonalMessageBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentParent, @NonNull ImageView imageAvatar,
      @NonNull TextView textAdminAvatar, @NonNull TextView textAdminTitle,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.imageAvatar = imageAvatar;
    this.textAdminAvatar = textAdminAvatar;
    this.textAdminTitle = textAdminTitle;
    this.textMessage = textMessage;
  }
}
