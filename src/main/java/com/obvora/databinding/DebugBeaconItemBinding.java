/*
 * Binds the views of one beacon debug card, whose root is a CardView, to typed fields so callers
 * can reach them without their own lookups. Callers either inflate the card layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated view straight to
 * bind. bind checks each required child in a fixed order and throws on the first one absent, so
 * every binding it returns has all fields set.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class DebugBeaconItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout beaconCardConstraint;

  @NonNull
  public final Button beaconCardCopyBtn;

  @NonNull
  public final TextView beaconCardMajorMinor;

  @NonNull
  public final Button beaconCardTriggerBtn;

  @NonNull
  public final TextView beaconCardUuid;

  /**
   * Not a child view: bind fills this with the root itself, so this field and getRoot return the
   * same card.
   */
  @NonNull
  public final CardView beaconCardView;

  @NonNull
  public final View idgDivider;

  private DebugBeaconItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout beaconCardConstraint, @NonNull Button beaconCardCopyBtn,
      @NonNull TextView beaconCardMajorMinor, @NonNull Button beaconCardTriggerBtn,
      @NonNull TextView beaconCardUuid, @NonNull CardView beaconCardView,
      @NonNull View idgDivider) {
    this.rootView = rootView;
    this.beaconCardConstraint = beaconCardConstraint;
    this.beaconCardCopyBtn = beaconCardCopyBtn;
    this.beaconCardMajorMinor = beaconCardMajorMinor;
    this.beaconCardTriggerBtn = beaconCardTriggerBtn;
    this.beaconCardUuid = beaconCardUuid;
    this.beaconCardView = beaconCardView;
    this.idgDivider = idgDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root is returned detached, and layout params declared on the XML root
    // are not applied because there is no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBeaconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still resolves the root's XML layout params for
    // that parent; attaching is then done by hand, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.debug_beacon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBeaconItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each id is stored before its lookup so that, after a break out of this block, id still names
    // the view not found; a card lacking beacon_card_uuid leaves id at R.id.beacon_card_uuid and
    // skips the divider lookup.
    missingId: {
      id = R.id.beacon_card_constraint;
      ConstraintLayout beaconCardConstraint = ViewBindings.findChildViewById(rootView, id);
      if (beaconCardConstraint == null) {
        break missingId;
      }

      id = R.id.beacon_card_copy_btn;
      Button beaconCardCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (beaconCardCopyBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_major_minor;
      TextView beaconCardMajorMinor = ViewBindings.findChildViewById(rootView, id);
      if (beaconCardMajorMinor == null) {
        break missingId;
      }

      id = R.id.beacon_card_trigger_btn;
      Button beaconCardTriggerBtn = ViewBindings.findChildViewById(rootView, id);
      if (beaconCardTriggerBtn == null) {
        break missingId;
      }

      id = R.id.beacon_card_uuid;
      TextView beaconCardUuid = ViewBindings.findChildViewById(rootView, id);
      if (beaconCardUuid == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up; a root that is not a CardView throws
      // ClassCastException here, but only after the five earlier children were found.
      CardView beaconCardView = (CardView) rootView;

      id = R.id.idg_divider;
      View idgDivider = ViewBindings.findChildViewById(rootView, id);
      if (idgDivider == null) {
        break missingId;
      }

      return new DebugBeaconItemBinding((CardView) rootView, beaconCardConstraint,
          beaconCardCopyBtn, beaconCardMajorMinor, beaconCardTriggerBtn, beaconCardUuid,
          beaconCardView, idgDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
