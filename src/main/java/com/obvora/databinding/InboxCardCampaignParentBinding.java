/*
 * Binds R.layout.inbox_card_campaign_parent, a ConstraintLayout whose children include two nested
 * sub-layouts and a delete image button. bind finds the card_content and card_date roots by ID and
 * hands each one to the matching child binding's bind, so one call resolves the whole nested tree.
 * A missing ID at this level throws from the labeled block here. A failure inside
 * InboxCardCampaignContentBinding.bind propagates from that call with its own message.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class InboxCardCampaignParentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A full child binding rather than a single view. Its getRoot() is the card_content view, which
   * must be a CardView for the child bind's cast to succeed.
   */
  @NonNull
  public final InboxCardCampaignContentBinding cardContent;

  @NonNull
  public final InboxCardDateBinding cardDate;

  @NonNull
  public final ImageButton imageButtonDelete;

  @NonNull
  public final ConstraintLayout mainLayout;

  private InboxCardCampaignParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InboxCardCampaignContentBinding cardContent, @NonNull InboxCardDateBinding cardDate,
      @NonNull ImageButton imageButtonDelete, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardDate = cardDate;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardCampaignParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardCampaignParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.inbox_card_campaign_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardCampaignParentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_content;
      View cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }
      // The content binding is built before card_date is checked. If card_content's own children
      // are incomplete, the exception comes from the child bind, even when card_date or
      // image_button_delete is also missing.
      InboxCardCampaignContentBinding binding_cardContent = InboxCardCampaignContentBinding.bind(cardContent);

      id = R.id.card_date;
      View cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      // The same object as the root and as getRoot(), assigned by cast because the lookup never
      // matches the root itself.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardCampaignParentBinding((ConstraintLayout) rootView, binding_cardContent,
          binding_cardDate, imageButtonDelete, mainLayout);
    }
    // id still holds whichever of card_content, card_date or image_button_delete failed, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
