/*
 * Binds the talk_admin_message_long_item layout: a RelativeLayout root holding a bubble
 * RelativeLayout, two image views, and three text views for avatar, date and message. inflate
 * builds the tree, attaches it if asked, and passes the root to bind. bind resolves six children
 * in a fixed order and uses the root itself as mainLayout. It returns a binding only when every
 * child exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

/**
 * 管理员发送的消息
 */
public final class TalkAdminMessageLongItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubbleLayout;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public static TalkAdminMessageLongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no parent-specific layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TalkAdminMessageLongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params. With attachToParent true, a null parent makes addView
    // below throw a NullPointerException.
    View root = inflater.inflate(R.layout.talk_admin_message_long_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkAdminMessageLongItemBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    // Children are checked in the order bubble_layout, image_avatar, imageView2, text_avatar,
    // text_date, text_message. If only text_date is absent, the four views before it are found and
    // the exception names text_date.
    missingId: {
      id = R.id.bubble_layout;
      RelativeLayout bubbleLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // mainLayout and rootView are the same object. The cast comes after three lookups, so a
      // wrong root type with a missing bubble_layout reports the missing id instead of a
      // ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new TalkAdminMessageLongItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView2, relativeLayout, textAvatar, textDate, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private TalkAdminMessageLongItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayout, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageView2, @NonNull RelativeLayout mainLayout,
      @NonNull TextView textAvatar, @NonNull TextView textDate, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView2 = imageView2;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }
}
