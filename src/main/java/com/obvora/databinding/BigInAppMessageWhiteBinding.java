/*
 * Binds the big_in_app_message_white layout, whose LinearLayout root holds a scroll view with its
 * content, a header, a button row, a content card and a separate close card with its image. Both
 * inflate overloads build the tree and delegate to bind, which also works alone on a tree inflated
 * elsewhere. bind resolves the children by ID in alphabetical field order, treats the root as
 * bigInAppLayout, and throws at the first missing ID, so later IDs are never checked in that call.
 * The result holds final references only.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppMessageWhiteBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is non-null once bind returns, because every lookup is null-checked
   * before construction.
   */
  @NonNull
  public final LinearLayout bigInAppAdminHeader;

  @NonNull
  public final LinearLayout bigInAppButtons;

  @NonNull
  public final CardView bigInAppCard;

  @NonNull
  public final CardView bigInAppCardClose;

  @NonNull
  public final ImageView bigInAppCardCloseImage;

  @NonNull
  public final ConstraintLayout bigInAppCardContent;

  @NonNull
  public final LinearLayout bigInAppContent;

  /**
   * Same object as the private root; bind passes the root for both.
   */
  @NonNull
  public final LinearLayout bigInAppLayout;

  @NonNull
  public final ScrollView bigInAppScrollView;

  @NonNull
  public final LinearLayout bigInAppScrollViewContent;

  /**
   * Private, so an instance comes only from bind, after every child lookup has succeeded.
   */
  private BigInAppMessageWhiteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bigInAppAdminHeader, @NonNull LinearLayout bigInAppButtons,
      @NonNull CardView bigInAppCard, @NonNull CardView bigInAppCardClose,
      @NonNull ImageView bigInAppCardCloseImage, @NonNull ConstraintLayout bigInAppCardContent,
      @NonNull LinearLayout bigInAppContent, @NonNull LinearLayout bigInAppLayout,
      @NonNull ScrollView bigInAppScrollView, @NonNull LinearLayout bigInAppScrollViewContent) {
    this.rootView = rootView;
    this.bigInAppAdminHeader = bigInAppAdminHeader;
    this.bigInAppButtons = bigInAppButtons;
    this.bigInAppCard = bigInAppCard;
    this.bigInAppCardClose = bigInAppCardClose;
    this.bigInAppCardCloseImage = bigInAppCardCloseImage;
    this.bigInAppCardContent = bigInAppCardContent;
    this.bigInAppContent = bigInAppContent;
    this.bigInAppLayout = bigInAppLayout;
    this.bigInAppScrollView = bigInAppScrollView;
    this.bigInAppScrollViewContent = bigInAppScrollViewContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The view bind received, cast to LinearLayout, and the one to add to a container after
    // inflate(inflater).
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the return value the layout root;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.big_in_app_message_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // Lookups run in alphabetical field order; e.g. with big_in_app_card present but
      // big_in_app_card_close absent, the first three pass, id becomes R.id.big_in_app_card_close,
      // and the exception names it.
      id = R.id.big_in_app_admin_header;
      LinearLayout bigInAppAdminHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppAdminHeader == null) {
        break missingId;
      }

      id = R.id.big_in_app_buttons;
      LinearLayout bigInAppButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppButtons == null) {
        break missingId;
      }

      id = R.id.big_in_app_card;
      CardView bigInAppCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppCard == null) {
        break missingId;
      }

      // The close card and its image are checked as two separate required IDs, so a layout with
      // the card but no image still fails.
      id = R.id.big_in_app_card_close;
      CardView bigInAppCardClose = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppCardClose == null) {
        break missingId;
      }

      id = R.id.big_in_app_card_close_image;
      // A view under this ID that is not an ImageView fails this cast with ClassCastException, not
      // the missing-view message.
      ImageView bigInAppCardCloseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppCardCloseImage == null) {
        break missingId;
      }

      id = R.id.big_in_app_card_content;
      ConstraintLayout bigInAppCardContent =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppCardContent == null) {
        break missingId;
      }

      id = R.id.big_in_app_content;
      LinearLayout bigInAppContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppContent == null) {
        break missingId;
      }

      // The root itself fills bigInAppLayout, in alphabetical place among the lookups, with no
      // null check.
      LinearLayout bigInAppLayout = (LinearLayout) rootView;

      id = R.id.big_in_app_scroll_view;
      ScrollView bigInAppScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppScrollView == null) {
        break missingId;
      }

      id = R.id.big_in_app_scroll_view_content;
      LinearLayout bigInAppScrollViewContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppScrollViewContent == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as bigInAppLayout.
      return new BigInAppMessageWhiteBinding((LinearLayout) rootView, bigInAppAdminHeader,
          bigInAppButtons, bigInAppCard, bigInAppCardClose, bigInAppCardCloseImage,
          bigInAppCardContent, bigInAppContent, bigInAppLayout, bigInAppScrollView,
          bigInAppScrollViewContent);
    }
    // id still holds the first ID that was not found; getResourceName turns it into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
