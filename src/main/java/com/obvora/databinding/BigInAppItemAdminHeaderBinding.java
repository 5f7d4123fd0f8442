/*
 * Gives typed access to the big_in_app_item_admin_header layout: a barrier, title, avatar image
 * and text, a divider and a message under a ConstraintLayout root. Both inflate overloads only
 * inflate and delegate to bind. bind checks six children by ID in a fixed order, casts the root,
 * and builds the binding through the private constructor, so every returned instance has all views
 * present.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppItemAdminHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier adminHeaderBarrier;

  @NonNull
  public final TextView bigInAppAdminHeaderAdminTitle;

  @NonNull
  public final ImageView bigInAppAdminHeaderAvatarImage;

  @NonNull
  public final TextView bigInAppAdminHeaderAvatarText;

  @NonNull
  public final View bigInAppAdminHeaderDividerView;

  /**
   * Same object as the private root; bind casts the root view once for this and again for the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout bigInAppAdminHeaderLayout;

  @NonNull
  public final TextView bigInAppAdminHeaderMessage;

  private BigInAppItemAdminHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier adminHeaderBarrier, @NonNull TextView bigInAppAdminHeaderAdminTitle,
      @NonNull ImageView bigInAppAdminHeaderAvatarImage,
      @NonNull TextView bigInAppAdminHeaderAvatarText, @NonNull View bigInAppAdminHeaderDividerView,
      @NonNull ConstraintLayout bigInAppAdminHeaderLayout,
      @NonNull TextView bigInAppAdminHeaderMessage) {
    this.rootView = rootView;
    this.adminHeaderBarrier = adminHeaderBarrier;
    this.bigInAppAdminHeaderAdminTitle = bigInAppAdminHeaderAdminTitle;
    this.bigInAppAdminHeaderAvatarImage = bigInAppAdminHeaderAvatarImage;
    this.bigInAppAdminHeaderAvatarText = bigInAppAdminHeaderAvatarText;
    this.bigInAppAdminHeaderDividerView = bigInAppAdminHeaderDividerView;
    this.bigInAppAdminHeaderLayout = bigInAppAdminHeaderLayout;
    this.bigInAppAdminHeaderMessage = bigInAppAdminHeaderMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemAdminHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach; when attachToParent is true the view is added by addView
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static BigInAppItemAdminHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_admin_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so that, after a break, it names the first missing child in
   * this order, starting with admin_header_barrier.
   */
  @NonNull
  public static BigInAppItemAdminHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.admin_header_barrier;
      Barrier adminHeaderBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (adminHeaderBarrier == null) {
        break missingId;
      }

      id = R.id.big_in_app_admin_header_admin_title;
      // Lookups with a cast throw ClassCastException when the ID exists on a view of another type,
      // instead of the missing-ID error.
      TextView bigInAppAdminHeaderAdminTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeaderAdminTitle == null) {
        break missingId;
      }

      id = R.id.big_in_app_admin_header_avatar_image;
      ImageView bigInAppAdminHeaderAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeaderAvatarImage == null) {
        break missingId;
      }

      id = R.id.big_in_app_admin_header_avatar_text;
      TextView bigInAppAdminHeaderAvatarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeaderAvatarText == null) {
        break missingId;
      }

      id = R.id.big_in_app_admin_header_divider_view;
      // Kept as a plain View with no cast, so any view type under this ID is accepted; only its
      // absence fails.
      View bigInAppAdminHeaderDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeaderDividerView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up: a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first five children were found.
      ConstraintLayout bigInAppAdminHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.big_in_app_admin_header_message;
      TextView bigInAppAdminHeaderMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeaderMessage == null) {
        break missingId;
      }

      return new BigInAppItemAdminHeaderBinding((ConstraintLayout) rootView, adminHeaderBarrier,
          bigInAppAdminHeaderAdminTitle, bigInAppAdminHeaderAvatarImage,
          bigInAppAdminHeaderAvatarText, bigInAppAdminHeaderDividerView,
          bigInAppAdminHeaderLayout, bigInAppAdminHeaderMessage);
    }
    // getResourceName gives the package:type/name form of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
