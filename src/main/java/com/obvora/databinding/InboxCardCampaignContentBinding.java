/*
 * Gives typed access to the views of R.layout.inbox_card_campaign_content, whose root is a
 * CardView. A card is either inflated through inflate, which passes the new root to bind, or bound
 * from an existing view, as InboxCardCampaignParentBinding does for its card_content child. bind
 * resolves twenty children by ID in field order and reuses the root itself as cardView. It stops
 * at the first absent ID with a NullPointerException naming it, so every returned binding has
 * every field set.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class InboxCardCampaignContentBinding {
  /**
   * Typed as CardView, so bind requires the layout root to be a CardView. It is returned by
   * getRoot() and is also stored as cardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Barrier, a helper whose position is computed from the views it references.
   * It draws nothing itself, but it must still exist under this ID for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnCardOne;

  @NonNull
  public final Button btnCardTwo;

  @NonNull
  public final ConstraintLayout cardButtonsLayout;

  /**
   * Not looked up by ID. It is the cast root, so it is identical to getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageBackground;

  @NonNull
  public final ImageView itemImageProgress;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final ConstraintLayout layoutAdminHeader;

  /**
   * The field types fix the widget classes the XML must use: a LinearLayout here and a
   * RelativeLayout for layoutCardView. The generic lookup result is assigned to these types, so a
   * different class under the same ID fails with ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final RelativeLayout layoutCardView;

  @NonNull
  public final ConstraintLayout layoutHeadline;

  @NonNull
  public final ConstraintLayout layoutImage;

  @NonNull
  public final ConstraintLayout layoutText;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMessage;

  private InboxCardCampaignContentBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull Button btnCardOne, @NonNull Button btnCardTwo,
      @NonNull ConstraintLayout cardButtonsLayout, @NonNull CardView cardView,
      @NonNull View dividerView, @NonNull ImageView imageAvatar, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageBackground, @NonNull ImageView itemImageProgress,
      @NonNull TextView itemText, @NonNull TextView itemTextHeader,
      @NonNull ConstraintLayout layoutAdminHeader, @NonNull LinearLayout layoutCardContent,
      @NonNull RelativeLayout layoutCardView, @NonNull ConstraintLayout layoutHeadline,
      @NonNull ConstraintLayout layoutImage, @NonNull ConstraintLayout layoutText,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar, @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnCardOne = btnCardOne;
    this.btnCardTwo = btnCardTwo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.dividerView = dividerView;
    this.imageAvatar = imageAvatar;
    this.itemImage = itemImage;
    this.itemImageBackground = itemImageBackground;
    this.itemImageProgress = itemImageProgress;
    this.itemText = itemText;
    this.itemTextHeader = itemTextHeader;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.layoutHeadline = layoutHeadline;
    this.layoutImage = layoutImage;
    this.layoutText = layoutText;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
    this.textMessage = textMessage;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is detached and its root's layout attributes get no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardCampaignContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by hand after inflating, so bind always gets the card's own root.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inbox_card_campaign_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardCampaignContentBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and survives the labeled block. For example, if
    // item_text is missing, nine lookups succeed, the break leaves id = R.id.item_text, and the
    // exception names that resource.
    int id;
    missingId: {
      // Lookups follow field order. When several IDs are missing at once, only the earliest in
      // this sequence is reported, and the rest are never checked.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_card_one;
      Button btnCardOne = ViewBindings.findChildViewById(rootView, id);
      if (btnCardOne == null) {
        break missingId;
      }

      id = R.id.btn_card_two;
      Button btnCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnCardTwo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      ConstraintLayout cardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only below the root.
      // Because this cast comes after the first four lookups, a missing barrier or button is
      // reported before a wrong root type would raise ClassCastException.
      CardView cardView = (CardView) rootView;
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_background;
      ImageView itemImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemImageBackground == null) {
        break missingId;
      }

      // Declared as an ImageView, so whatever the layout places under item_image_progress must be
      // an ImageView or a subclass of it.
      id = R.id.item_image_progress;
      ImageView itemImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemImageProgress == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.item_text_header;
      TextView itemTextHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeader == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      ConstraintLayout layoutAdminHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdminHeader == null) {
        break missingId;
      }

      // Like every lookup here, this assignment narrows the generic result to the field's widget
      // class. A mismatch surfaces as ClassCastException, not as the missing-view message.
      id = R.id.layout_card_content;
      LinearLayout layoutCardContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      RelativeLayout layoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardView == null) {
        break missingId;
      }

      id = R.id.layout_headline;
      ConstraintLayout layoutHeadline = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadline == null) {
        break missingId;
      }

      id = R.id.layout_image;
      ConstraintLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_text;
      ConstraintLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.text_admin_title;
      TextView textAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, so both fields refer to
      // the same CardView.
      return new InboxCardCampaignContentBinding((CardView) rootView, barrier, btnCardOne,
          btnCardTwo, cardButtonsLayout, cardView, dividerView, imageAvatar, itemImage,
          itemImageBackground, itemImageProgress, itemText, itemTextHeader, layoutAdminHeader,
          layoutCardContent, layoutCardView, layoutHeadline, layoutImage, layoutText, textAdminTitle,
          textAvatar, textMessage);
    }
    // getResourceName maps the failed ID to its resource name. The NullPointerException carries
    // that name rather than returning a partially filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
