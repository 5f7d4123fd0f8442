/*
 * Binds a ConstraintLayout that embeds the date card and the talk content card as nested layouts,
 * plus a delete ImageButton. bind finds the root of each nested card by id and hands it to that
 * card's own bind, so a view missing inside a card surfaces as that card's exception before this
 * method checks its later ids. The root is cast to ConstraintLayout and exposed both through
 * getRoot and as mainLayout.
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

public final class InboxCardTalkParentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a View, so callers reach the card's children as
   * cardDate.textDate and its root through cardDate.getRoot.
   */
  @NonNull
  public final InboxCardDateBinding cardDate;

  @NonNull
  public final InboxCardTalkContentBinding cardTalkContent;

  @NonNull
  public final ImageButton imageButtonDelete;

  @NonNull
  public final ConstraintLayout mainLayout;

  private InboxCardTalkParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull InboxCardDateBinding cardDate, @NonNull InboxCardTalkContentBinding cardTalkContent,
      @NonNull ImageButton imageButtonDelete, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardTalkContent = cardTalkContent;
    this.imageButtonDelete = imageButtonDelete;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardTalkParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardTalkParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads end in bind, so inflating also binds and checks the two nested cards.
    View root = inflater.inflate(R.layout.inbox_card_talk_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardTalkParentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_date;
      // The card is looked up as a plain View because its type is checked by
      // InboxCardDateBinding.bind, which requires it to be a CardView.
      View cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }
      // If text_date is missing inside the date card, the nested bind throws its own
      // NullPointerException, which leaves this method directly without passing through the
      // missingId block.
      InboxCardDateBinding binding_cardDate = InboxCardDateBinding.bind(cardDate);

      id = R.id.card_talk_content;
      View cardTalkContent = ViewBindings.findChildViewById(rootView, id);
      if (cardTalkContent == null) {
        break missingId;
      }
      // The content card's 36 required children are all checked here, before image_button_delete
      // is looked up.
      InboxCardTalkContentBinding binding_cardTalkContent = InboxCardTalkContentBinding.bind(cardTalkContent);

      id = R.id.image_button_delete;
      ImageButton imageButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so missing ids are reported before a root of the
      // wrong type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new InboxCardTalkParentBinding((ConstraintLayout) rootView, binding_cardDate,
          binding_cardTalkContent, imageButtonDelete, mainLayout);
    }
    // Only the ids looked up by this method reach this line; failures inside the nested cards are
    // reported by their own bind methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
